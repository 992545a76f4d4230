package com.app.common.ui.mine.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.google.android.material.appbar.AppBarLayout;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

/**
 * Binds the views and click handlers of MineFragment; unbind() clears them and may run only once.
 */
public class MineFragmentBinder<T extends MineFragment> implements Unbinder {
  public T target;

  private View viewIvMineHeader;
  private View viewTvMineName;
  private View viewIvMineSetting;
  private View viewTvMineSetting;
  private View viewRlFootContainer;
  private View viewRlFollowContainer;
  private View viewRlFansContainer;
  private View viewTvEdit;
  private View viewRlBillDetail;
  private View viewTvCopyNum;
  private View viewTvExchargeRmb;
  private View viewIvMineSetting_onViewClicked;
  private View viewIvMineHeader_onViewClicked;
  private View viewTvMineSetting_onViewClicked;
  private View viewRlPaperContainer;
  private View viewRlVideoOnline;
  private View viewTvRechargeBtn;
  private View viewTvTobeBozhu;
  private View viewTvMineCustomid;

  public MineFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvHeaderBg = finder.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    target.mRlFansContainer = finder.findRequiredViewAsType(source, R.id.rl_fans_container, "field 'mRlFansContainer'", RelativeLayout.class);
    target.mTvFocusCnt = finder.findRequiredViewAsType(source, R.id.tv_focus_cnt, "field 'mTvFocusCnt'", TextView.class);
    target.mTvFootCnt = finder.findRequiredViewAsType(source, R.id.tv_foot_cnt, "field 'mTvFootCnt'", TextView.class);
    target.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
    target.mIvMineSetting = finder.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'mIvMineSetting'", TextView.class);
    target.mIvMineHeader = finder.findRequiredViewAsType(source, R.id.iv_mine_header, "field 'mIvMineHeader'", PhotoWithPendantView.class);
    target.mTvMineName = finder.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mTvMineName'", TextView.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvPlate = finder.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvTitleName = finder.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLayoutSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutSex'", LinearLayout.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvPriceShow = finder.findRequiredViewAsType(source, R.id.tv_price_show, "field 'mTvPriceShow'", TextView.class);
    target.mRecyclerPromotion = finder.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'mRecyclerPromotion'", RecyclerView.class);
    target.mRecyclerBox = finder.findRequiredViewAsType(source, R.id.recycler_box, "field 'mRecyclerBox'", RecyclerView.class);
    target.mRecyclerSchool = finder.findRequiredViewAsType(source, R.id.recycler_school, "field 'mRecyclerSchool'", RecyclerView.class);
    target.mRlVideoOnline = finder.findRequiredViewAsType(source, R.id.rl_video_online, "field 'mRlVideoOnline'", RelativeLayout.class);
    target.mSbtnPaper = finder.findRequiredViewAsType(source, R.id.sbtn_paper, "field 'mSbtnPaper'", SwitchButton.class);
    target.mRlBillDetail = finder.findRequiredViewAsType(source, R.id.rl_bill_detail, "field 'mRlBillDetail'", RelativeLayout.class);
    target.mTvGainBal = finder.findRequiredViewAsType(source, R.id.tv_gain_bal, "field 'mTvGainBal'", TextView.class);
    target.mTvRechargeBal = finder.findRequiredViewAsType(source, R.id.tv_recharge_bal, "field 'mTvRechargeBal'", TextView.class);
    target.mTvBill = finder.findRequiredViewAsType(source, R.id.tv_bill, "field 'mTvBill'", TextView.class);
    target.mAppbarContainer = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppbarContainer'", AppBarLayout.class);
    target.mCoodRootContainer = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoodRootContainer'", CoordinatorLayout.class);
    target.mNscContainer = finder.findRequiredViewAsType(source, R.id.nsc_container, "field 'mNscContainer'", NestedScrollView.class);
    target.mLayoutHeaderBottom = finder.findRequiredViewAsType(source, R.id.layout_header_bottom, "field 'mLayoutHeaderBottom'", LinearLayout.class);
    target.mLayoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", FrameLayout.class);
    target.mMineFragmentBanner = finder.findRequiredViewAsType(source, R.id.mine_fragment_banner, "field 'mMineFragmentBanner'", ConvenientBanner.class);
    target.mScMineVideoStatus = finder.findRequiredViewAsType(source, R.id.sbtn_online, "field 'mScMineVideoStatus'", SwitchButton.class);
    target.mTvPaperName = finder.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
    target.mTvVideoName = finder.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mTvPaperStatus = finder.findRequiredViewAsType(source, R.id.tv_paper_status, "field 'mTvPaperStatus'", TextView.class);
    target.mTvFollowNewNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNewNum'", TextView.class);
    target.mTvMineCustomid = finder.findRequiredViewAsType(source, R.id.tv_mine_customid, "field 'mTvMineCustomid'", TextView.class);
    target.mTvRechargeBtn = finder.findRequiredViewAsType(source, R.id.tv_recharge_btn, "field 'mTvRechargeBtn'", TextView.class);
    target.mTvExchargeRmb = finder.findRequiredViewAsType(source, R.id.tv_excharge_rmb, "field 'mTvExchargeRmb'", TextView.class);
    target.mTvTobeLiaozhu = finder.findRequiredViewAsType(source, R.id.tv_tobe_bozhu, "field 'mTvTobeLiaozhu'", TextView.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mLayoutChannel = finder.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_mine_header, "method 'onViewLongClicked'");
    viewIvMineHeader = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_name, "method 'onViewLongClicked'");
    viewTvMineName = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_setting, "method 'onViewLongClicked'");
    viewIvMineSetting = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewLongClicked'");
    viewTvMineSetting = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_foot_container, "method 'onViewClicked'");
    viewRlFootContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_follow_container, "method 'onViewClicked'");
    viewRlFollowContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fans_container, "method 'onViewClicked'");
    viewRlFansContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill_detail, "method 'onViewClicked'");
    viewRlBillDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_num, "method 'onViewClicked'");
    viewTvCopyNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_excharge_rmb, "method 'onViewClicked'");
    viewTvExchargeRmb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_setting, "method 'onViewClicked'");
    viewIvMineSetting_onViewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_header, "method 'onViewClicked'");
    viewIvMineHeader_onViewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewClicked'");
    viewTvMineSetting_onViewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_paper_container, "method 'onViewClicked'");
    viewRlPaperContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_online, "method 'onViewClicked'");
    viewRlVideoOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge_btn, "method 'onViewClicked'");
    viewTvRechargeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tobe_bozhu, "method 'onViewClicked'");
    viewTvTobeBozhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_customid, "method 'onViewClicked'");
    viewTvMineCustomid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBg = null;
    target.mRlFansContainer = null;
    target.mTvFocusCnt = null;
    target.mTvFootCnt = null;
    target.mTvFansCnt = null;
    target.mIvMineSetting = null;
    target.mIvMineHeader = null;
    target.mTvMineName = null;
    target.mTvTag = null;
    target.mTvPlate = null;
    target.mTvTitleName = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLayoutSex = null;
    target.mTvEdit = null;
    target.mTvPriceShow = null;
    target.mRecyclerPromotion = null;
    target.mRecyclerBox = null;
    target.mRecyclerSchool = null;
    target.mRlVideoOnline = null;
    target.mSbtnPaper = null;
    target.mRlBillDetail = null;
    target.mTvGainBal = null;
    target.mTvRechargeBal = null;
    target.mTvBill = null;
    target.mAppbarContainer = null;
    target.mCoodRootContainer = null;
    target.mNscContainer = null;
    target.mLayoutHeaderBottom = null;
    target.mLayoutTitle = null;
    target.mMineFragmentBanner = null;
    target.mScMineVideoStatus = null;
    target.mTvPaperName = null;
    target.mTvVideoName = null;
    target.mTvPaperStatus = null;
    target.mTvFollowNewNum = null;
    target.mTvMineCustomid = null;
    target.mTvRechargeBtn = null;
    target.mTvExchargeRmb = null;
    target.mTvTobeLiaozhu = null;
    target.mRlTitleContainer = null;
    target.mLayoutChannel = null;
    viewIvMineHeader.setOnLongClickListener(null);
    viewIvMineHeader = null;
    viewTvMineName.setOnLongClickListener(null);
    viewTvMineName = null;
    viewIvMineSetting.setOnLongClickListener(null);
    viewIvMineSetting = null;
    viewTvMineSetting.setOnLongClickListener(null);
    viewTvMineSetting = null;
    viewRlFootContainer.setOnClickListener(null);
    viewRlFootContainer = null;
    viewRlFollowContainer.setOnClickListener(null);
    viewRlFollowContainer = null;
    viewRlFansContainer.setOnClickListener(null);
    viewRlFansContainer = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewRlBillDetail.setOnClickListener(null);
    viewRlBillDetail = null;
    viewTvCopyNum.setOnClickListener(null);
    viewTvCopyNum = null;
    viewTvExchargeRmb.setOnClickListener(null);
    viewTvExchargeRmb = null;
    viewIvMineSetting_onViewClicked.setOnClickListener(null);
    viewIvMineSetting_onViewClicked = null;
    viewIvMineHeader_onViewClicked.setOnClickListener(null);
    viewIvMineHeader_onViewClicked = null;
    viewTvMineSetting_onViewClicked.setOnClickListener(null);
    viewTvMineSetting_onViewClicked = null;
    viewRlPaperContainer.setOnClickListener(null);
    viewRlPaperContainer = null;
    viewRlVideoOnline.setOnClickListener(null);
    viewRlVideoOnline = null;
    viewTvRechargeBtn.setOnClickListener(null);
    viewTvRechargeBtn = null;
    viewTvTobeBozhu.setOnClickListener(null);
    viewTvTobeBozhu = null;
    viewTvMineCustomid.setOnClickListener(null);
    viewTvMineCustomid = null;

    this.target = null;
  }
}
