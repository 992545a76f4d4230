/*
 * Binds a SecrecySettingActivity to its layout. The constructor finds the return icon, stores it
 * in mIvReturn and gives it a debounced listener that calls onViewClicked(). It then stores the
 * title bar views, a RelativeLayout and seven SwitchButtons in the activity's fields. Only the
 * return icon gets a listener here, so any reaction to the switches must be wired by the activity
 * itself. unbind() sets to null every field the constructor assigned, in the same order, and can
 * run once.
 */
package app.setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.SecrecySettingActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

/**
 * 保密设置
 */
public class SecrecySettingBinder<T extends SecrecySettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value to reject a second
   * call.
   */
  public T target;

  /**
   * Separate reference to the return icon so its listener can still be removed after mIvReturn has
   * been cleared.
   */
  private View return_;

  public SecrecySettingBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    // castView throws if the iv_return view is not an ImageView, and it does so before any
    // listener is attached.
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // If any id is missing, the constructor throws: fields assigned before that point stay set and
    // later ones stay unset.
    target.mSbtnGiftSend = finder.findRequiredViewAsType(source, R.id.sbtn_gift_send, "field 'mSbtnGiftSend'", SwitchButton.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mSbtnXiaofei = finder.findRequiredViewAsType(source, R.id.sbtn_xiaofei, "field 'mSbtnXiaofei'", SwitchButton.class);
    // mSbtnRankGift is read from the id sbtn_gift, so search by that id when tracing this switch
    // in the layout.
    target.mSbtnRankGift = finder.findRequiredViewAsType(source, R.id.sbtn_gift, "field 'mSbtnRankGift'", SwitchButton.class);
    target.mSbtnShouhu = finder.findRequiredViewAsType(source, R.id.sbtn_shouhu, "field 'mSbtnShouhu'", SwitchButton.class);
    target.mSbtnRich = finder.findRequiredViewAsType(source, R.id.sbtn_rich, "field 'mSbtnRich'", SwitchButton.class);
    // The id here contains an uppercase letter and must match the layout resource exactly.
    target.mSbtnOnkeyStealth = finder.findRequiredViewAsType(source, R.id.sbtn_onkey_Stealth, "field 'mSbtnOnkeyStealth'", SwitchButton.class);
    target.mSbtnGuardian = finder.findRequiredViewAsType(source, R.id.sbtn_guardian, "field 'mSbtnGuardian'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mSbtnGiftSend = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mSbtnXiaofei = null;
    target.mSbtnRankGift = null;
    target.mSbtnShouhu = null;
    target.mSbtnRich = null;
    target.mSbtnOnkeyStealth = null;
    target.mSbtnGuardian = null;

    // Listener removal goes through return_ because target.mIvReturn is already null at this
    // point.
    return_.setOnClickListener(null);
    return_ = null;

    this.target = null;
  }
}
