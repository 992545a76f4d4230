/*
 * Wires a NickNameActivity to its layout: the constructor fills five target fields with views
 * found by id in source and sets click handlers on iv_return and tv_right that forward to
 * target.onClick. unbind() nulls those fields, clears each listener through the views held here
 * and drops target, so it can run once.
 */
package app.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.NickNameActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

/**
 * Binds the views and click handlers of NickNameActivity; unbind() clears them and may run only once.
 */
public class NickNameActivityBinder<T extends NickNameActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvRight;
  /**
   * Refers to the same view as viewTvRight; unbind() clears its listener a second time.
   */
  private View viewTvRight_onClick;

  public NickNameActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mNickNameEdt = finder.findRequiredViewAsType(source, R.id.nick_name_edt, "field 'mNickNameEdt'", EditTextWithDel.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvNickNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNickNameTips'", TextView.class);
    // iv_return is both the mIvReturn field and a click source; both lookups return the same view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right is looked up again, and this setOnClickListener replaces the handler set just
    // above, since a view keeps one click listener: a tap on tv_right runs only this one.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight_onClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        // So a tap on tv_right calls onClick with the view and then the no-argument onClick, in
        // that order.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mNickNameEdt = null;
    target.mTvRight = null;
    target.mTvNickNameTips = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvRight_onClick.setOnClickListener(null);
    viewTvRight_onClick = null;

    this.target = null;
  }
}
