/*
 * Binds the title, four promotion text views, the checkbox, the tips text and the confirm button
 * of a DynamicPromotionPayActivity through a ButterKnife Finder. The return view, tips text and
 * confirm button each get their own debounced listener that calls a separate no-argument handler.
 * Each handler is tied to a single view, so none receives the clicked view. unbind() clears the
 * fields and listeners, and runs only once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionPayActivity;

/**
 * Binds the views and click handlers of DynamicPromotionPayActivity; unbind() clears them and may run only once.
 */
public class PayActivityUnbinder<T extends DynamicPromotionPayActivity> implements Unbinder {
  public T target;

  /**
   * Only viewIvReturn has no matching activity field. The tips and confirm views are also stored
   * in mTvTips and mBtnEnsure, but unbind() nulls those first, so these copies are what it uses to
   * detach the listeners.
   */
  private View viewIvReturn;
  private View viewTvTips;
  private View viewBtnEnsure;

  public PayActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProBan = finder.findRequiredViewAsType(source, R.id.tv_pro_ban, "field 'mTvProBan'", TextView.class);
    target.mTvProPosition = finder.findRequiredViewAsType(source, R.id.tv_pro_position, "field 'mTvProPosition'", TextView.class);
    target.mTvProDays = finder.findRequiredViewAsType(source, R.id.tv_pro_days, "field 'mTvProDays'", TextView.class);
    target.mTvProPrice = finder.findRequiredViewAsType(source, R.id.tv_pro_price, "field 'mTvProPrice'", TextView.class);
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    // The description names the handler method; the finder uses it only in the error it raises if
    // iv_return is missing from source.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvReturnClicked();
      }
    });
    // tv_tips is bound both as mTvTips and as a click target, and a tap runs onMTvTipsClicked
    // without the view.
    view = finder.findRequiredView(source, R.id.tv_tips, "method 'onMTvTipsClicked'");
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTipsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "method 'onMBtnEnsureClicked'");
    viewBtnEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnEnsureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Second and later calls throw here, because this.target is set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvProBan = null;
    target.mTvProPosition = null;
    target.mTvProDays = null;
    target.mTvProPrice = null;
    target.mCheckBox = null;
    target.mTvTips = null;
    target.mBtnEnsure = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewBtnEnsure.setOnClickListener(null);
    viewBtnEnsure = null;

    this.target = null;
  }
}
