/*
 * Drives the signed-in user's profile screen. It renders the server's customer result (balances,
 * counts, name styling, avatar, switches and banners) and keeps a local user row plus the NIM user
 * cache and profile in step with it. lazyLoad builds three icon grids (promotion, box, school)
 * from parallel type and icon arrays and string resources, wires their clicks to onItemClick, and
 * subscribes to new-message counts that badge box tiles. presenter.applyGoddess runs on first
 * load, on resume and whenever the fragment is shown again; the View2 callbacks then fill the UI.
 * The shared fields cusResult and lastCustomerInfo stay null until the first showCustomerResult,
 * so most click handlers check them first.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AccountEntity;
import com.melvovia.siyue.module.bean.ApplyGoddessBean;
import com.melvovia.siyue.module.bean.BannerEntity;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.FollowNumBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.MineItemBean;
import com.melvovia.siyue.module.bean.MsgNewNumBean;
import com.melvovia.siyue.module.bean.NewWatchNumberBean;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.module.bean.VideoFeeBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.BaseFragment;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.ApplyTagActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.activity.AccessListActivity;
import com.melvovia.siyue.ui.mine.activity.ApplyGirlGodActivity;
import com.melvovia.siyue.ui.mine.activity.AuthActivity;
import com.melvovia.siyue.ui.mine.activity.EditInfoActivity;
import com.melvovia.siyue.ui.mine.activity.FanListActivity;
import com.melvovia.siyue.ui.mine.activity.FeedbackActivity;
import com.melvovia.siyue.ui.mine.activity.FollowListActivity;
import com.melvovia.siyue.ui.mine.activity.GroupIMActivity;
import com.melvovia.siyue.ui.mine.activity.HuakaiPosterActivity;
import com.melvovia.siyue.ui.mine.activity.HuakaiQuoActivity;
import com.melvovia.siyue.ui.mine.activity.NotesToCoinsActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.mine.activity.Test1Activity;
import com.melvovia.siyue.ui.mine.activity.VerifiedActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPlayerActivity;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.ui.mine.activity.WishListActivity;
import com.melvovia.siyue.ui.mine.adapter.MineItemAdapter;
import com.melvovia.siyue.ui.order.activity.CashAlipayActivity;
import com.melvovia.siyue.ui.order.activity.OrderDetailActivity;
import com.melvovia.siyue.ui.reward.activity.RewardhallActivity;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;
import com.melvovia.siyue.ui.setting.activity.TeenProtectActivity;
import com.melvovia.siyue.ui.share.activity.ShareForMoneyActivity;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.ui.video.activity.BeautySettingActivity;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;
import com.melvovia.siyue.widget.dialog.ChooseAddressDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.home.mainlist.MinePresenter;
import app.contract.GoddessContract;
import app.base.core.event.user.info.UserInfoUpdatedEvent;
import app.share.AppUtils;
import app.share.DensityUtils;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.base.ui.dialog.CustomDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment<MinePresenter> implements
        GoddessContract.View2, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "MineFragment";


    @BindView(R.id.iv_header_bg)
    public ImageView mIvHeaderBg;
    @BindView(R.id.rl_fans_container)
    public RelativeLayout mRlFansContainer;
    @BindView(R.id.tv_focus_cnt)
    public TextView mTvFocusCnt;
    @BindView(R.id.tv_foot_cnt)
    public TextView mTvFootCnt;
    @BindView(R.id.tv_fans_cnt)
    public TextView mTvFansCnt;
    @BindView(R.id.iv_mine_setting)
    public TextView mIvMineSetting;
    @BindView(R.id.iv_mine_header)
    public PhotoWithPendantView mIvMineHeader;
    @BindView(R.id.tv_mine_name)
    public TextView mTvMineName;
    @BindView(R.id.tv_tag)
    public TextView mTvTag;
    @BindView(R.id.tv_plate)
    public TextView mTvPlate;
    @BindView(R.id.tv_title_name)
    public TextView mTvTitleName;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.layout_age_sex)
    public LinearLayout mLayoutSex;
    @BindView(R.id.tv_edit)
    public TextView mTvEdit;
    @BindView(R.id.tv_price_show)
    public TextView mTvPriceShow;
    @BindView(R.id.recycler_promotion)
    public RecyclerView mRecyclerPromotion;
    @BindView(R.id.recycler_box)
    public RecyclerView mRecyclerBox;
    @BindView(R.id.recycler_school)
    public RecyclerView mRecyclerSchool;
    @BindView(R.id.rl_video_online)
    public RelativeLayout mRlVideoOnline;
    /**
     * Paper-fee switch; showCustomerResult sets it from customerInfo.messageOnOff equal to "1",
     * and mTvPaperStatus shows the matching charged or free label.
     */
    @BindView(R.id.sbtn_paper)
    public SwitchButton mSbtnPaper;
    @BindView(R.id.rl_bill_detail)
    public RelativeLayout mRlBillDetail;
    @BindView(R.id.tv_gain_bal)
    public TextView mTvGainBal;
    @BindView(R.id.tv_recharge_bal)
    public TextView mTvRechargeBal;
    @BindView(R.id.tv_bill)
    public TextView mTvBill;
    @BindView(R.id.appbar_container)
    public AppBarLayout mAppbarContainer;
    @BindView(R.id.cood_root_container)
    public CoordinatorLayout mCoodRootContainer;
    @BindView(R.id.nsc_container)
    public NestedScrollView mNscContainer;
    @BindView(R.id.layout_header_bottom)
    public LinearLayout mLayoutHeaderBottom;
    @BindView(R.id.layout_title)
    public FrameLayout mLayoutTitle;
    @BindView(R.id.mine_fragment_banner)
    public ConvenientBanner mMineFragmentBanner;
    /**
     * Video-online switch; showCustomerResult sets it from customerInfo.videoOnOff equal to "1"
     * without firing its listener.
     */
    @BindView(R.id.sbtn_online)
    public SwitchButton mScMineVideoStatus;
    @BindView(R.id.tv_paper_name)
    public TextView mTvPaperName;
    @BindView(R.id.tv_video_name)
    public TextView mTvVideoName;
    @BindView(R.id.tv_paper_status)
    public TextView mTvPaperStatus;
    /**
     * Badge for new followers, shown only when the pushed follow count is above zero and hidden
     * otherwise.
     */
    @BindView(R.id.tv_follow_num)
    public TextView mTvFollowNewNum;
    @BindView(R.id.tv_mine_customid)
    public TextView mTvMineCustomid;
    @BindView(R.id.tv_recharge_btn)
    public TextView mTvRechargeBtn;
    @BindView(R.id.tv_excharge_rmb)
    public TextView mTvExchargeRmb;
    /**
     * Shown only while the global customerInfo certification is not "1"; clicks go to the review
     * tip or to AuthActivity.
     */
    @BindView(R.id.tv_tobe_bozhu)
    public TextView mTvTobeLiaozhu;
    @BindView(R.id.rl_title_container)
    public RelativeLayout mRlTitleContainer;
    @BindView(R.id.layout_channel)
    public LinearLayout mLayoutChannel;

    /**
     * Replaced with cusResult.banner on each customer result; the banner click handler indexes it
     * by page position, so it must match the pages handed to setPages.
     */
    private ArrayList<BannerEntity> bannerList = new ArrayList<>();
    private MineItemAdapter promotionAdapter;
    /**
     * promotionTypes, promotionIcons and R.array.string_promotion_text are read by the same index
     * in loadMineItems, so all three must keep the same order and length (3 here).
     */
    public List<MineItemBean> promotionItems = new ArrayList<>();
    public int[] promotionTypes = new int[]{0, 17, 16};
    public int[] promotionIcons = {
            R.drawable.ic_mine_share,//分享
            R.drawable.ic_mine_poster,//海报
            R.drawable.ic_mine_quo,
    };

    private MineItemAdapter boxAdapter;
    public List<MineItemBean> boxItems = new ArrayList<>();
    /**
     * Eleven box tiles, index-aligned with boxIcons and R.array.string_box_text. Tile 5 carries
     * the unread count, tile 3 the new-visit count, and tile 14 is removed for male users.
     */
    public int[] boxTypes = new int[]{5, 3, 14, 21, 18, 8, 15, 22, 20,
            12, 24};
    public int[] boxIcons = {
            R.drawable.ic_my_home,
            R.drawable.ic_mine_visited,
            R.drawable.ic_mine_girl_god,//女神申请
            R.drawable.ic_promotion,//广告推广
            R.drawable.ic_mine_vip,
            R.drawable.ic_group_send,//群发消息
            R.drawable.ic_verify,//实名认证
            R.drawable.ic_mine_teen_protect,//青少年保护
            R.drawable.ic_mine_live_wish,//心愿单
            R.drawable.ic_beauty_filter,
            R.drawable.ic_apply_tag//申请标签

    };
    private MineItemAdapter schoolAdapter;
    public List<MineItemBean> schoolItems = new ArrayList<>();
    /**
     * Five help tiles, index-aligned with schoolIcons and R.array.string_school_text; every type
     * value across the three arrays is distinct, so findItemByType finds at most one tile.
     */
    public int[] schoolTypes = new int[]{9, 10, 11, 13, 19};
    public int[] schoolIcons = {
            R.drawable.ic_new_book,//新手指南
            R.drawable.ic_common_problem,//常见问题
            R.drawable.ic_mine_rule,//平台公约
            R.drawable.ic_user_feed_back,//反馈
            R.drawable.ic_mine_kefu
    };
    public int state = 0;
    /**
     * Latest customer result. It is null until the first showCustomerResult, and the auth dialog,
     * banners, web tiles and paper balance each check it or rely on it being set.
     */
    private FindCusResultBean cusResult;
    /**
     * Pixel value of 155dp, the scroll distance over which the collapsed title fades from
     * transparent to opaque.
     */
    private float collapseOffset;
    /**
     * customerInfo from the previous result. It is compared by nickname to decide whether to
     * rewrite the local user row, supplies the photo for the header viewer, and gates goddess
     * applications.
     */
    private CustomerInfoBean lastCustomerInfo;
    /**
     * Raw text from the price dialog; it is sent to presenter.loadGoddess as typed once it passes
     * the range checks.
     */
    private String inputPrice;
    /**
     * Sum of the pushed dynamic-news and watch counts shown on tile 5.
     */
    private int unreadCount;

    @Override
    public void initView() {
        // Injects the presenter; every later presenter call depends on this having run first.
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_b;
    }

    private CustomDialog2 authDialog;

    /**
     * Built once on first use and reused afterwards. Confirm either opens AuthActivity with the
     * current certification value, or, when no customer result has arrived yet, asks the presenter
     * to load it again and leaves the dialog open.
     */
    private void showAuthDialog() {
        if (null == authDialog) {
            authDialog = new CustomDialog2.Builder(activity)
                    .setSize((int) (SystemUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewLayout(R.layout.dialog_toauth).setCancelable(true)
                    .setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null == cusResult) {
                                presenter.applyGoddess(MsApplication.customerId);
                            } else {
                                Intent intent = new Intent(activity, AuthActivity.class);
                                // An empty string is sent when the result has no customerInfo, so
                                // AuthActivity always receives this extra.
                                intent.putExtra("certification",
                                        cusResult.customerInfo != null ? cusResult.customerInfo.certification
                                                : "");
                                startActivity(intent);
                                authDialog.dismiss();
                            }
                        }
                    })
                    .setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authDialog.dismiss();
                        }
                    }).show();
        } else {
            authDialog.show();
        }
    }

    /**
     * Hashes a file named "mms" in external storage and compares the hex digest with two fixed
     * values. Only on a match do the setting views open ChooseAddressDialog and the name open
     * Test1Activity. A header long-press has no case here.
     */
    @OnLongClick({R.id.iv_mine_header, R.id.tv_mine_name, R.id.iv_mine_setting, R.id.tv_mine_setting})
    public boolean onViewLongClicked(View view) {
        File file = new File(Environment.getExternalStorageDirectory(), "mms");
        String md5File = FileUtils.getFileMd5(file);
        LogUtils.debug(TAG, "mms = " + md5File);
        if ("8c0fd7f3d766e82318881638053e0e17".equals(md5File)
                || "3cdbc18f9d90237efec90bb2ff8afb83".equals(md5File)) {
            switch (view.getId()) {
                case R.id.iv_mine_setting:
                case R.id.tv_mine_setting:
                    new ChooseAddressDialog.Builder(activity).show();
                    break;
                case R.id.tv_mine_name:
                    Intent intent = new Intent(activity, Test1Activity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        // Returns true whether or not the digest matched, so the long press is consumed and the
        // normal click handler does not also fire.
        return true;
    }

    /**
     * Runs the first real setup. It builds the grid items, attaches the two switch listeners, the
     * app bar fade and the message-count subscription, requests the customer data, then creates
     * the three adapters and grids.
     */
    @Override
    public void lazyLoad() {
        String deviceBrand = SystemUtils.getBrand();
        String systemModel = SystemUtils.getDeviceModel();

        LogUtils.debug(TAG, "deviceBrand = " + deviceBrand + ",systemModel = " + systemModel);

        // Must run before the adapters are built below and before the count subscription looks up
        // tiles 5 and 3.
        loadMineItems();
        // A user toggle sends the new video state to the presenter; if that fails,
        // showGoddessError flips the switch back.
        mScMineVideoStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateVideoSetting(isChecked);
            }
        });
        // The status TextView is passed along so the presenter can relabel it after changing the
        // paper-fee setting.
        mSbtnPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateMessageFeeSetting(isChecked, mTvPaperStatus);
            }
        });
        //动态控制View的alpha值、
        collapseOffset = DensityUtils.dp2px(155);
        // verticalOffset is zero when expanded and negative while collapsing. Alpha is its
        // absolute value divided by collapseOffset: at density 3, collapseOffset is 465, and an
        // offset of -232 gives about 0.5. Past 155dp the ratio exceeds 1.
        mAppbarContainer.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset = Math.abs(verticalOffset) / collapseOffset;
                mLayoutTitle.setVisibility(View.VISIBLE);
                mLayoutTitle.setAlpha(offset);
            }
        });

        // Registered through the presenter's disposables so the subscription shares the
        // presenter's lifetime; onNext runs on the main thread because it touches views and the
        // adapter.
        presenter.addDisposable(RxBus.getInstance()
                .toObservable(MsgNewNumBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpObserver<MsgNewNumBean>() {
                    @Override
                    public void onNext(MsgNewNumBean msgNewNumBean) {

                        DynamicNewsNumberBean dynamicNewsNumberDto = msgNewNumBean.dynamicNewsNumberDto;
                        NewWatchNumberBean newWatchNumberDto = msgNewNumBean.watchNumberDto;
                        // Tile 5's count is updated only when both parts are present; if either is
                        // missing, the previous count stays. Example: 3 news plus 2 watches gives
                        // 5.
                        if (null != dynamicNewsNumberDto && null != newWatchNumberDto) {
                            //有未读消息，显示未读数
                            unreadCount = dynamicNewsNumberDto.newsNumber + newWatchNumberDto.watchNumber;
                            MineItemBean mineItemBean = findItemByType(5);
                            if (null != mineItemBean) mineItemBean.setShowNum(unreadCount);

                        }

                        FollowNumBean followNewNumberDto = msgNewNumBean.followNewNumberDto;
                        // A missing follow part and a zero count both hide the badge.
                        if (null != followNewNumberDto && followNewNumberDto.number > 0) {
                            mTvFollowNewNum.setVisibility(View.VISIBLE);
                            mTvFollowNewNum.setText(String.valueOf(msgNewNumBean.followNewNumberDto.number));
                        } else {
                            mTvFollowNewNum.setVisibility(View.GONE);
                        }

                        // Tile 3 shows the new-visit count; the tile may be absent, hence the null
                        // check.
                        if (null != msgNewNumBean.customerVisitCountInfoDto) {
                            MineItemBean mineItemBean = findItemByType(3);
                            if (null != mineItemBean) {
                                mineItemBean.setShowNum(msgNewNumBean.customerVisitCountInfoDto.newVisitCount);
                            }
                        }
                        LogUtils.debug(TAG, "mMineBoxList = " + JSON.toJSONString(boxItems));
                        // Only the box adapter is refreshed, because tiles 5 and 3 both live in
                        // the box list.
                        boxAdapter.notifyDataSetChanged();
                    }

                }));

        // First data load; its callbacks (showCustomerResult and the others) fill the header,
        // switches and banner.
        presenter.applyGoddess(MsApplication.customerId);


        promotionAdapter = new MineItemAdapter(promotionItems);
        boxAdapter = new MineItemAdapter(R.layout.item_mine_box_view, boxItems);
        schoolAdapter = new MineItemAdapter(schoolItems);
        // Promotion and school grids use 4 columns and the box grid 5; the box adapter uses its
        // own item layout.
        mRecyclerPromotion.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerPromotion.setAdapter(promotionAdapter);
        promotionAdapter.setOnItemClickListener(this);
        mRecyclerBox.setLayoutManager(new GridLayoutManager(activity, 5));
        mRecyclerBox.setAdapter(boxAdapter);
        boxAdapter.setOnItemClickListener(this);
        mRecyclerSchool.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerSchool.setAdapter(schoolAdapter);
        schoolAdapter.setOnItemClickListener(this);
        // Underlines the bill link by setting its paint flag; anti-aliasing is turned on again on
        // the same paint.
        mTvBill.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvBill.getPaint().setAntiAlias(true);

    }

    @Override
    public void showGoddessError(String msg) {
        // The message tells which setting failed: one ending in "video" reverts the video switch,
        // anything else reverts the paper switch. setCheckedNoEvent is used because a plain
        // setChecked would reach the listener from lazyLoad and send the reverted value to the
        // presenter.
        if (msg.endsWith("video")) {
            mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
        } else {
            mSbtnPaper.setCheckedNoEvent(!mSbtnPaper.isChecked());
        }
    }

    @Override
    public void showApplySuccess() {
        // Flips the video switch to the opposite state without firing its listener.
        mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
    }

    @Override
    public void showVideoFee(HttpResponse<VideoFeeBean> response) {
        // Code 0 means success: the price is shown with the per-minute suffix, but only if data is
        // present. Any other code shows the server message as a toast.
        if (response.getCode() == 0) {
            VideoFeeBean data = response.getData();
            if (null != data) {
                mTvPriceShow.setText(data.price + getString(R.string.txt_fee_min));
            }
        } else {
            ToastUtils.show(response.getMessage());
        }
    }

    @Override
    public void showApplyStatus(ApplyGoddessBean bean) {
        // Statuses 1 and 2 open the application screen and pass the status along; 3 and 4 only
        // show a tip dialog; any other value does nothing.
        switch (bean.applyStatus) {
            case 1:
            case 2:
                Intent intentApplyGod = new Intent(activity, ApplyGirlGodActivity.class);
                intentApplyGod.putExtra("status", bean.applyStatus);
                startActivity(intentApplyGod);
                break;
            case 3:
                showAlert(getString(R.string.apply_god_already));
                break;
            case 4:
                showAlert(getString(R.string.apply_god_next));
                break;
            default:
                break;
        }

    }

    @Override
    public void showApplyLoading() {
        // With a pendant URL configured, the pendant is drawn and the photo has no padding.
        // Without one, a 2dp inset and a ring background are used instead.
        ImageView iv = mIvMineHeader.getIvPhoto();
        if (!TextUtils.isEmpty(MsApplication.configUrl)) {
            mIvMineHeader.setPhotoPendant(MsApplication.configUrl);
            iv.setPadding(0, 0, 0, 0);
        } else {
            int padding = (int) DensityUtils.dp2px(2);
            iv.setPadding(padding, padding, padding, padding);
            iv.setBackgroundResource(R.drawable.sp_mine_photo_bg);
        }

    }

    /**
     * Presenter messages for this view are ignored.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showCustomerResult(FindCusResultBean result) {
        // Stored first because the banner holder and click handlers read cusResult while
        // setupBanner runs further down.
        cusResult = result;
        if ("1".equals(cusResult.customerInfo.certification)) {
            MineItemBean item = findItemByType(14);
            // For a certified, non-male user whose tile 14 is missing, all three lists are
            // rebuilt, which restores tile 14; each adapter is then refreshed.
            if (null == item && !"1".equals(result.sex)) {
                loadMineItems();
                promotionAdapter.notifyDataSetChanged();
                boxAdapter.notifyDataSetChanged();
                schoolAdapter.notifyDataSetChanged();
            }
        }
        // Male users ("1") lose tile 14. Because loadMineItems rebuilds the full list, this check
        // repeats on every result.
        if (result.sex.equals("1")) {//如果是男的，移除申请女神
            MineItemBean item = findItemByType(14);
            if (null != item) {
                removeItem(item);
            }

        }

        AccountEntity account = result.account;
        // Both balances go through StringUtils.formatAmount; the notes count is shown as a plain
        // number.
        mTvGainBal.setText(StringUtils.formatAmount(account.gainsBal));
        mTvRechargeBal.setText(StringUtils.formatAmount(account.rechargeBal));
        mTvPaperName.setText("" + account.notes);
        bannerList = cusResult.banner;
        CustomerInfoBean customerInfo = result.customerInfo;

        mTvFocusCnt.setText(customerInfo.attentionCnt);
        mTvFootCnt.setText(customerInfo.todayAccess);
        mTvFansCnt.setText(customerInfo.fansCnt);

        String customName = customerInfo.nickName;
        // Falls back to the customer id when the nickname is empty, so the header and title always
        // show some name.
        if (TextUtils.isEmpty(customName)) {
            customName = MsApplication.customerId;
        }
        mTvMineName.setText(customName);
        mTvTitleName.setText(customName);

        // VIP users get grade-styled names in both places; others get plain names, red in the
        // header and white in the collapsed title.
        if ("1".equals(customerInfo.vipStatus)) {
            VipUtils.setVipName(activity, mTvMineName, customerInfo.vipGrade, false, 20);
            VipUtils.setVipName(activity, mTvTitleName, customerInfo.vipGrade, false, 20);
        } else {
            VipUtils.setNormalName(activity, mTvMineName, R.color.main_red);
            VipUtils.setNormalName(activity, mTvTitleName, R.color.white);
        }

        // The zone label is shown only for certified users: plate 0, 1 and 3 each map to a label,
        // and any other plate value shows an empty label.
        String plateTip = "";
        if ("1".equals(cusResult.customerInfo.certification)) {
            int plate = cusResult.customerInfo.plate;
            if (plate == 0) {
                plateTip = "我在活跃区";
            } else if (plate == 1) {
                plateTip = "我在推荐区";
            } else if (plate == 3) {
                plateTip = "我在新人区";
            }
        }
        mTvPlate.setText(plateTip);

        mTvMineCustomid.setText(MsApplication.customerId);
        // The male flag is also stored in MsApplication.isMale, which the avatar fallbacks below
        // and other screens read.
        boolean isMale = "1".equals(result.sex);
        MsApplication.isMale = isMale;
        mIvSex.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        mLayoutSex.setBackgroundResource(MsApplication.isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        // Ages under 18 are shown as 18; for example, a birthday giving 16 displays "18".
        int age = StringUtils.getAge(result.customerInfo.birthday);
        if (age < 18) {
            age = 18;
        }
        mTvAge.setText(String.valueOf(age));

        boolean videoStatus = "1".equals(customerInfo.videoOnOff);
        mScMineVideoStatus.setCheckedNoEvent(videoStatus);

        // Reads the global customerInfo rather than this result, so it relies on that object
        // already holding the current certification.
        mTvTobeLiaozhu.setVisibility("1".equals(MsApplication.customerInfo.certification) ? View.GONE : View.VISIBLE);

        boolean paperStatus = "1".equals(customerInfo.messageOnOff);
        mSbtnPaper.setCheckedNoEvent(paperStatus);
        mTvPaperStatus.setText(paperStatus ? "收费" : "免费");

        String photoUrl = customerInfo.photo;

        String tag = "";
        int labelStatus = 0;
        // A label is shown only when it is approved (status 1) and has a name; otherwise the tag
        // view is hidden, and tag stays "" with status 0 for the records below.
        LabelCustomer labelCustomerResDto = result.labelCustomerResDto;
        if (null != labelCustomerResDto) {
            tag = labelCustomerResDto.labelName;
            labelStatus = labelCustomerResDto.labelStatus;
        }
        if (labelStatus == 1 && !TextUtils.isEmpty(tag)) {
            mTvTag.setText(tag);
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            mTvTag.setVisibility(View.GONE);
        }

        // One snapshot of the user feeds both the local user table and the NIM cache entry built
        // below.
        IMUserBean userBean = new IMUserBean(MsApplication.customerId, customerInfo.photo,
                customerInfo.nickName, customerInfo.sex, customerInfo.vipStatus, customerInfo.vipGrade
                , MsApplication.configUrl, tag, labelStatus);

        // With no photo, a sex-based drawable is shown. Otherwise the 480px thumbnail is loaded
        // with that drawable as the error image, and the user row is written.
        if (TextUtils.isEmpty(photoUrl)) {
            int resId = MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadResId(activity, resId, mIvMineHeader.getIvPhoto());
        } else {
            int resId = MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl480Thumb(photoUrl)
                    , resId, mIvMineHeader.getIvPhoto());
            customerInfo.customerId = MsApplication.customerId;
            DbManager.getInstance().getImUserDao().insertOrReplace(userBean);
        }
        // The user row is also written on the first result, and again whenever the nickname
        // differs from the previous result. A photo-bearing result may therefore write the same
        // row twice.
        if (null == lastCustomerInfo) {
            customerInfo.customerId = MsApplication.customerId;
            DbManager.getInstance().getImUserDao().insertOrReplace(userBean);
        } else if (!customName.equals(lastCustomerInfo.nickName)) {
            customerInfo.customerId = MsApplication.customerId;
            DbManager.getInstance().getImUserDao().insertOrReplace(userBean);
        }
        // A null photo becomes "" before it goes into the NIM cache entry.
        NimUserInfoImp imp = new NimUserInfoImp(userBean.customerId, userBean.nickName,
                TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo
                , userBean.sex, userBean.vipStatus, userBean.vipGrade, userBean.vipPhotoPendantUrl, tag, labelStatus);
        NimUserInfoCache.getInstance().addOrUpdateUsers(imp, true);
        // Saved only after the nickname comparison above, so the next call compares against this
        // result.
        lastCustomerInfo = customerInfo;

        // Strips ".00" so whole prices read without decimals; for example, "120.00" becomes "120".
        String videoCollectFees = customerInfo.videoCollectFees;
        if (!TextUtils.isEmpty(videoCollectFees)) {
            videoCollectFees = videoCollectFees.replace(".00", "");
        }
        mTvPriceShow.setText(videoCollectFees + getString(R.string.txt_fee_min));

        // Runs after bannerList was replaced above, so the pages match the current result.
        setupBanner();
        MsApplication.customerInfo.setExtInfo(result.anchorBaseInfoDto);
        MsApplication.customerInfo.setCustomerExtInfoDtoEntity(result.customerExtInfoDto);
        // Posted after MsApplication.customerInfo has its extended info set, so subscribers read
        // the updated object.
        RxBus.getInstance().post(new UserInfoUpdatedEvent());

        Map<UserInfoFieldEnum, Object> map = new HashMap<>(2);
        UserInfoFieldEnum enum_avatar = UserInfoFieldEnum.AVATAR;
        String defUrl;
        // Pushes the avatar and name to the NIM profile. An empty photo is replaced by a fixed
        // default image for the user's sex. No callback is attached, so the result is not
        // observed.
        if (TextUtils.isEmpty(photoUrl)) {
            if (MsApplication.isMale) {
                defUrl = "https://cdn.example/user_header/default/ic_default_boy.png";
            } else {
                defUrl = "https://cdn.example/user_header/default/ic_default_girl.png";
            }
            map.put(enum_avatar, defUrl);
        } else {
            map.put(enum_avatar, photoUrl);
        }
        UserInfoFieldEnum name = UserInfoFieldEnum.Name;
        map.put(name, customName);
        NIMClient.getService(UserService.class).updateUserInfo(map).setCallback(null);

    }

    /**
     * Hides the banner when the list is null or empty. Otherwise it sets fresh pages and a click
     * handler; indicator dots, 3000 ms auto-turning and the scale transformer are added only when
     * there is more than one page.
     */
    private void setupBanner() {

        if (null == bannerList || bannerList.size() <= 0) {
            mMineFragmentBanner.setVisibility(View.GONE);
        } else {
            mMineFragmentBanner.setVisibility(View.VISIBLE);
            ConvenientBanner convenientBanner = mMineFragmentBanner.setPages(new CBViewHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createHolder() {
                    return new BannerViewHolder();
                }
            }, bannerList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Type "1" means action is a web link, opened in WebViewActivity with the
                    // banner title; an empty link does nothing. Any other type treats action as a
                    // fully qualified activity class name.
                    BannerEntity entity = bannerList.get(position);
                    if ("1".equals(entity.type)) {
                        String link = entity.action;
                        LogUtils.debug(TAG, "link = " + link);
                        if (!TextUtils.isEmpty(link)) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            String url = link;
                            // For the Android phone guide banner, the trimmed, lower-cased device
                            // brand picks a brand-specific guide URL from cusResult. A brand
                            // outside the switch keeps the banner's own link.
                            if ("安卓手机指南".equals(entity.title)) {
                                String deviceBrand = SystemUtils.getBrand().trim().toLowerCase();
                                LogUtils.debug(TAG, "deviceBrand = " + deviceBrand);
                                switch (deviceBrand) {
                                    case "huawei":
                                    case "honor":
                                        url = cusResult.customerCenterHtmlPropertiesItem.huaweiGuide;
                                        break;
                                    case "xiaomi":
                                        url = cusResult.customerCenterHtmlPropertiesItem.xiaomiGuide;
                                        break;
                                    case "vivo":
                                        url = cusResult.customerCenterHtmlPropertiesItem.vivoGuide;
                                        break;
                                    case "oppo":
                                        url = cusResult.customerCenterHtmlPropertiesItem.oppoGuide;
                                        break;
                                    case "meizu":
                                        url = cusResult.customerCenterHtmlPropertiesItem.meizuGuide;
                                        break;
                                    default:
                                        break;
                                }
                                intent.putExtra("url", url);

                            } else {
                                intent.putExtra("url", url);
                            }

                            intent.putExtra("title", entity.title);
                            activity.launchActivity(intent);
                        }
                    } else {
                        Intent intent;
                        try {
                            // Resolves the activity by reflection; a name that does not resolve is
                            // logged, and nothing opens.
                            Class<?> activityClass = Class.forName(entity.action);
                            intent = new Intent(activity, activityClass);
                            activity.launchActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }


                    }
                }
            });
            // A single banner gets no dots and no auto-turning.
            if (bannerList.size() != 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(3000)
                        .setPageTransformer(new ScaleTransformer());

            }
        }
    }

    /**
     * Banner栏目的Holder 实现 Holder 接口
     */
    public class BannerViewHolder implements Holder<BannerEntity> {

        /**
         * Holds the view created in createView, so UpdateUI fills this holder's own image.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches each banner image to fill the page whatever its aspect ratio.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerEntity entity) {
            // Same brand match as the click handler, but here it picks a brand-specific banner
            // image; an unmatched brand falls back to entity.imgUrl. Reading cusResult is safe
            // only because setupBanner runs after cusResult is assigned.
            if ("安卓手机指南".equals(entity.title)) {
                String deviceBrand = SystemUtils.getBrand().trim().toLowerCase();
                String url = "";
                switch (deviceBrand) {
                    case "huawei":
                    case "honor":
                        url = cusResult.customerCenterHtmlPropertiesItem.huaweiGuideBanner;
                        break;
                    case "xiaomi":
                        url = cusResult.customerCenterHtmlPropertiesItem.xiaomiGuideBanner;
                        break;
                    case "vivo":
                        url = cusResult.customerCenterHtmlPropertiesItem.vivoGuideBanner;
                        break;
                    case "oppo":
                        url = cusResult.customerCenterHtmlPropertiesItem.oppoGuideBanner;
                        break;
                    case "meizu":
                        url = cusResult.customerCenterHtmlPropertiesItem.meizuGuideBanner;
                        break;
                    default:
                        url = entity.imgUrl;
                        break;
                }
                ImageLoader.loadActivity(activity, url, imageView);

            } else {
                ImageLoader.loadActivity(activity, entity.imgUrl, imageView);
            }

        }
    }

    /**
     * onResume does not run on show and hide, so a fragment brought back into view reloads its
     * data here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Switches the status bar to light content when the screen becomes visible; the call
            // is limited to API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemUtils.setLightStatusBar(activity.getWindow(), false);
            }
            presenter.applyGoddess(MsApplication.customerId);

            checkTeenMode();
        }
    }

    /**
     * For certified users only (certification "1"), asks SystemUtils to check whether
     * notifications are enabled; nothing happens when the global customerInfo is null.
     */
    private void checkTeenMode() {

        if (null != MsApplication.customerInfo) {
            if ("1".equals(MsApplication.customerInfo.certification)) {
                SystemUtils.checkNotificationEnabled(activity, false);
            }
        }
    }

    /**
     * Clears and refills all three lists from their parallel arrays. Each string array must have
     * at least as many entries as its type array, or indexing fails. A rebuild restores any tile
     * removed earlier, such as tile 14.
     */
    private void loadMineItems() {
        promotionItems.clear();

        String[] txtPromotions = getResources().getStringArray(R.array.string_promotion_text);
        for (int i = 0; i < promotionTypes.length; i++) {
            promotionItems.add(new MineItemBean(promotionTypes[i], txtPromotions[i], promotionIcons[i]));
        }

        boxItems.clear();
        String[] txtBoxes = getResources().getStringArray(R.array.string_box_text);

        for (int i = 0; i < boxTypes.length; i++) {
            boxItems.add(new MineItemBean(boxTypes[i], txtBoxes[i], boxIcons[i]));
        }


        schoolItems.clear();
        String[] txtSchools = getResources().getStringArray(R.array.string_school_text);
        for (int i = 0; i < schoolTypes.length; i++) {
            schoolItems.add(new MineItemBean(schoolTypes[i], txtSchools[i], schoolIcons[i]));
        }


    }

    /**
     * Dispatches on the tile's type, not its position, so a click works the same in any grid or
     * order.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineItemBean mineItem = (MineItemBean) adapter.getItem(position);
        switch (mineItem.getItemType()) {
            case 0:
                activity.launchActivity(new Intent(activity, ShareForMoneyActivity.class));
                break;
            // The new-user guide URL depends on sex and certification: certified males get the boy
            // URL, uncertified males the general URL, and everyone else the girl URL. Nothing
            // opens until cusResult and its HTML properties have arrived.
            case 9:
                if (null != cusResult && null != cusResult.customerCenterHtmlPropertiesItem) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    if ("1".equals(MsApplication.customerInfo.sex)) {
                        if ("1".equals(MsApplication.customerInfo.certification)) {
                            intent.putExtra("url", cusResult.customerCenterHtmlPropertiesItem.userGuideBoyUrl);
                        } else {
                            intent.putExtra("url", cusResult.customerCenterHtmlPropertiesItem.userGuideUrl);
                        }

                    } else {
                        intent.putExtra("url", cusResult.customerCenterHtmlPropertiesItem.userGuideGirlUrl);
                    }

                    intent.putExtra("title", "新手指南");
                    intent.putExtra("content", "只需3招，玩转思月");
                    intent.putExtra("needShare", true);
                    activity.launchActivity(intent);
                }

                break;
            case 10:
                if (null != cusResult && null != cusResult.customerCenterHtmlPropertiesItem) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", cusResult.customerCenterHtmlPropertiesItem.commonProblemUrl);

                    intent.putExtra("title", "常见问题");
                    intent.putExtra("content", "常见问题自助都在这里，还有疑问联系思月客服");
                    intent.putExtra("needShare", true);
                    activity.launchActivity(intent);
                }
                break;
            case 11:
                if (null != cusResult && null != cusResult.customerCenterHtmlPropertiesItem) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", cusResult.customerCenterHtmlPropertiesItem.platFromRuleUrl);

                    intent.putExtra("title", "平台公约");
                    intent.putExtra("content", "思月邀请大家一起建立绿色、文明、健康的社交环境");
                    intent.putExtra("needShare", true);
                    activity.launchActivity(intent);
                }
                break;
            case 13:
                activity.launchActivity(new Intent(activity, FeedbackActivity.class));
                break;
            // Before any customer result exists, this only requests one. After that, only
            // certified users ("1") reach requestGoddessApply; the rest see a toast.
            case 14://申请女神
                if (null != lastCustomerInfo) {
                    if ("1".equals(lastCustomerInfo.certification)) {
                        requestGoddessApply();
                    } else {
                        ToastUtils.show("请先成为聊主后再申请女神！");
                    }
                } else {
                    presenter.applyGoddess(MsApplication.customerId);
                }
                break;
            case 19:
                // Builds the chat user information through SystemUtils and opens the Sobot
                // customer-service chat.
                com.sobot.chat.api.model.Information info = SystemUtils.buildChatInformation();
                SobotApi.startSobotChat(activity, info);
                break;
            case 3://有谁来访
                Intent who_intent = new Intent(activity, WhoVisitedMeActivity.class);
                who_intent.putExtra("targetId", MsApplication.customerId);
                activity.startActivity(who_intent);
                break;
            case 5://个人主页
                CustomerInfoActivity.start(activity, MsApplication.customerId, false);
                break;
            case 2://资料
            {


                // An empty or "2" certification opens AuthActivity; any other value opens
                // EditInfoActivity with type 2.
                String certification = MsApplication.customerInfo.certification;
                if (StringUtils.isEmpty(certification) || "2".equals(certification)) {
                    //没有认证信息
                    Intent intent = new Intent(activity, AuthActivity.class);
                    activity.launchActivity(intent);
                } else {
                    Intent intent = new Intent(activity, EditInfoActivity.class);
                    intent.putExtra("type", 2);
                    activity.launchActivity(intent);
                }
            }
            break;
            case 15://实名认证
                activity.launchActivity(new Intent(activity, VerifiedActivity.class));
                break;
            case 12:
                activity.launchActivity(new Intent(activity, BeautySettingActivity.class));
                break;
            case 8:
                activity.launchActivity(new Intent(activity, GroupIMActivity.class));
                break;
            case 20:
                startActivity(new Intent(activity, WishListActivity.class));
                break;
            case 17:
                startActivity(new Intent(activity, HuakaiPosterActivity.class));
                break;
            case 18:
                activity.launchActivity(new Intent(activity, VipActivity.class));
                break;
            case 16:
                startActivity(new Intent(activity, HuakaiQuoActivity.class));
                break;
            case 22:
                // Fetches the init data first so that MsApplication.juvenileMode is current before
                // the teen-protection screen opens; on error, nothing opens.
                activity.addDisposable(activity.apiService.getInit()
                        .compose(RxSchedulers.schedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<InitBean>() {
                            @Override
                            public void onNext(InitBean initBean) {
                                MsApplication.juvenileMode = initBean.juvenileMode;
                                activity.startActivity(
                                        new Intent(activity, TeenProtectActivity.class));
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }
                        }));
                break;
            case 7:
                Intent intentOrder = new Intent(activity, RewardhallActivity.class);
                startActivity(intentOrder);
                break;
            case 24:
                checkLabelApply();
                break;
            // This case has no break of its own and continues into default, which only breaks.
            case 21:
                startActivity(new Intent(activity, ChooseAdLocationActivity.class));
            default:
                break;
        }

    }

    /**
     * Loads the user's label info, then chooses an action. Non-certified users get a tip. For
     * certified users, status 1 plays the label application video, status 4 shows the under-review
     * tip, and any other status opens ApplyTagActivity.
     */
    private void checkLabelApply() {
        presenter.addDisposable(MsApplication.getAppComponent()
                .getApiService().getLabelInfo().compose(RxSchedulers.schedulers()).compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<LabelCustomer>(activity) {
                    @Override
                    public void onNext(LabelCustomer labelCustomer) {

                        if (null != MsApplication.customerInfo && "1".equals(MsApplication.customerInfo.certification)) {
                            if (labelCustomer.labelStatus == 1) {
                                VideoPlayerActivity.start(activity, labelCustomer.labelApplyVideoUrl, true);
                            } else if (labelCustomer.labelStatus == 4) {
                                DialogUtils.showTipDialog(activity, activity.getString(R.string.tx_tag_reviewing)
                                        , getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                startActivity(new Intent(activity, ApplyTagActivity.class));
                            }
                        } else {
                            DialogUtils.showTipDialog(activity, "只有聊主才能申请标签", getString(R.string.ok)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                    }
                }));
    }

    /**
     * One handler for all header and balance clicks, dispatched by view id.
     */
    @OnClick({R.id.rl_foot_container, R.id.rl_follow_container, R.id.rl_fans_container,
            R.id.tv_edit, R.id.rl_bill_detail, R.id.tv_copy_num, R.id.tv_excharge_rmb
            , R.id.iv_mine_setting, R.id.iv_mine_header, R.id.tv_mine_setting, R.id.rl_paper_container
            , R.id.rl_video_online, R.id.tv_recharge_btn, R.id.tv_tobe_bozhu, R.id.tv_mine_customid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_follow_container:
                activity.launchActivity(new Intent(activity, FollowListActivity.class));
                break;
            case R.id.rl_fans_container:
                activity.launchActivity(new Intent(activity, FanListActivity.class));
                break;
            case R.id.rl_foot_container:
                startActivity(new Intent(activity, AccessListActivity.class));
                break;
            // The edit screen gets type 1 when the user has no certification or "2", and type 2
            // otherwise.
            case R.id.tv_edit: {
                String certification = MsApplication.customerInfo.certification;


                Intent intent = new Intent(activity, EditInfoActivity.class);
                if (StringUtils.isEmpty(certification) || "2".equals(certification)) {//没有认证信息
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);


                }
                activity.launchActivity(intent);
            }
            break;
            case R.id.rl_bill_detail:
                activity.launchActivity(new Intent(activity, OrderDetailActivity.class));
                break;
            // Both the copy button and the id text copy the customer id to the clipboard and
            // confirm with a toast.
            case R.id.tv_copy_num:
            case R.id.tv_mine_customid:
                AppUtils.getInstance().copyToClipboard("QQ_group_num", MsApplication.customerId);
                ToastUtils.show("您的思月号已复制至剪切板！");
                break;
            case R.id.tv_excharge_rmb:
                activity.launchActivity(new Intent(activity, CashAlipayActivity.class));
                break;
            case R.id.iv_mine_setting:
            case R.id.tv_mine_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            // The photo viewer opens only once a previous result has provided a non-empty photo;
            // otherwise the tap does nothing.
            case R.id.iv_mine_header:
                ArrayList<String> urls = new ArrayList<>();
                if (null != lastCustomerInfo && !TextUtils.isEmpty(lastCustomerInfo.photo)) {
                    urls.add(lastCustomerInfo.photo);
                    PhotoActivity.ShowConfig config = new PhotoActivity.ShowConfig();
                    config.setUrls(urls).setComplete(true).setStartPosition(0)
                            .setShowBottom(false);
                    PhotoActivity.start(activity, config);

                }
                break;
            // Passes the current notes count to NotesToCoinsActivity; before any result has
            // arrived, the tap does nothing.
            case R.id.rl_paper_container:
                if (null != cusResult && null != cusResult.account) {
                    AccountEntity account = cusResult.account;
                    int credits = account.notes;

                    Intent intent = new Intent(activity, NotesToCoinsActivity.class);
                    intent.putExtra("noteCnt", credits);

                    activity.launchActivity(intent);


                }
                break;
            case R.id.rl_video_online:
                showChangePriceDialog();

                break;
            case R.id.tv_recharge_btn:
                SystemUtils.openRechargeActivity(activity);

                break;
            case R.id.tv_tobe_bozhu:

                // Certification "0" shows the under-review tip; any other value, including empty,
                // opens AuthActivity.
                if ("0".equals(MsApplication.customerInfo.certification)) {
                    DialogUtils.showTipDialog(activity, "资料审核中"
                            , getString(R.string.ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Intent intent = new Intent(activity, AuthActivity.class);
                    activity.launchActivity(intent);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Tile 14's final step; it only calls presenter.cancelApply.
     */
    private @NonNull
    void requestGoddessApply() {
        presenter.cancelApply();

    }

    private CustomDialog2 changePriceDialog;

    private void showPriceChangeTips() {
        DialogUtils.showTipDialog(activity, getString(R.string.tx_authing_price_change_tips)
                , getString(R.string.tx_yes_i_know)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Built once and reused. Confirm accepts only digit strings: input outside 50 to 500 shows a
     * toast and keeps the dialog open. Certification "0" shows a tip. A price above 50 with no
     * certification or "2" opens the auth dialog. Anything else sends the text to
     * presenter.loadGoddess.
     */
    private void showChangePriceDialog() {
        if (null == changePriceDialog) {
            changePriceDialog = new CustomDialog2.Builder(activity)
                    .setSize((int) (SystemUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewLayout(R.layout.dialog_change_price)
                    .setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the price field from the dialog's own inflated layout each
                            // time Confirm is pressed.
                            EditText editPrice = (EditText) changePriceDialog.findView(R.id.edt_price);
                            inputPrice = editPrice.getText().toString();
                            LogUtils.debug(TAG, "mPrice = " + inputPrice);
                            // Empty or non-digit input skips every check and only reaches the
                            // dismiss at the end.
                            if (!TextUtils.isEmpty(inputPrice) && TextUtils.isDigitsOnly(inputPrice)) {


                                int price;
                                // A digit string too long for an int, such as "99999999999",
                                // becomes Integer.MAX_VALUE and so fails the range check below.
                                try {
                                    price = Integer.parseInt(inputPrice);
                                } catch (NumberFormatException e) {
                                    price = Integer.MAX_VALUE;
                                }
                                // The bounds are inclusive: "40" and "501" are rejected, while
                                // "50" and "500" pass.
                                if (price > 500 || price < 50) {
                                    ToastUtils.show(getString(R.string.tx_hb_input));
                                    return;
                                } else {
                                    String certification = "";
                                    if (null != cusResult && null != cusResult.customerInfo) {
                                        certification = cusResult.customerInfo.certification;
                                    }
                                    if ("0".equals(certification)) {
                                        showPriceChangeTips();
                                        changePriceDialog.dismiss();
                                        return;
                                    }

                                    // Exactly 50 skips the auth requirement. For example, "50"
                                    // with certification "2" goes to the presenter, but "120" with
                                    // "2" opens the auth dialog.
                                    if (price > 50 &&
                                            (TextUtils.isEmpty(certification) || "2".equals(certification))
                                    ) {
                                        showAuthDialog();
                                        changePriceDialog.dismiss();
                                    } else {
                                        presenter.loadGoddess(inputPrice);
                                    }


                                }
                            }

                            // Reached after a presenter request or after non-digit input; the
                            // early returns above skip it.
                            changePriceDialog.dismiss();
                        }
                    })
                    .setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changePriceDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            changePriceDialog.show();
        }

    }

    /**
     * Shared one-button tip dialog used by showApplyStatus.
     */
    private void showAlert(String msg) {
        DialogUtils.showTipDialog(activity, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while another tab hides this fragment; onHiddenChanged reloads when it
        // is shown again.
        if (!isHidden()) {
            presenter.applyGoddess(MsApplication.customerId);
        }
    }

    /**
     * Searches promotion, then box, then school, and returns the first tile of that type, or null
     * if none. Since the type values are distinct, the search order does not change the result.
     */
    private MineItemBean findItemByType(int type) {
        if (null != promotionItems) {
            for (MineItemBean item : promotionItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }
        }

        if (null != boxItems) {
            for (MineItemBean item : boxItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }

        }

        if (null != schoolItems) {
            for (MineItemBean item : schoolItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Removes by equals from whichever list holds the item. The box grid is told, so its tiles
     * follow the list.
     */
    private void removeItem(MineItemBean mineItemBean) {
        // Only the box adapter is notified; tile 14, the one this file removes, lives in the box
        // list.
        if (promotionItems.contains(mineItemBean)) {
            promotionItems.remove(mineItemBean);
        }
        if (boxItems.contains(mineItemBean)) {
            boxItems.remove(mineItemBean);
            boxAdapter.notifyDataSetChanged();
        }
        if (schoolItems.contains(mineItemBean)) {
            schoolItems.remove(mineItemBean);
        }
    }
}
