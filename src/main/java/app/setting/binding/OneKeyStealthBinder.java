/*
 * Binds a OneKeyStealthActivity to its views. The return icon is looked up once, stored in
 * mIvReturn and given a debounced listener that calls onViewClicked() with no arguments. The title
 * bar views, the stealth image and the stealth switch are then stored in the activity. unbind()
 * clears those fields, detaches the listener and drops the target.
 */
package app.setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.OneKeyStealthActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class OneKeyStealthBinder<T extends OneKeyStealthActivity> implements Unbinder {
  public T target;

  private View return_;

  public OneKeyStealthBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that this same view
    // is an ImageView and throws otherwise.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, so this listener is the only route from the return icon into
        // the activity.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mIvStealth = finder.findRequiredViewAsType(source, R.id.iv_stealth, "field 'mIvStealth'", ImageView.class);
    target.mStealthSwitch = finder.findRequiredViewAsType(source, R.id.stealth_switch, "field 'mStealthSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here rather than on the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mIvStealth = null;
    target.mStealthSwitch = null;

    // return_ is used instead of target.mIvReturn, which was set to null a few lines above.
    return_.setOnClickListener(null);
    return_ = null;

    this.target = null;
  }
}
