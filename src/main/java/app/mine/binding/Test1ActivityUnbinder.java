/*
 * Binds five text views of a Test1Activity into mTv1 to mTv5 via a ButterKnife Finder. It attaches
 * debounced listeners on the return icon and btn_1, both calling onClick(View). Neither clicked
 * view is stored on the activity, so the binder's own fields are the only way unbind() can detach
 * them. unbind() works once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.Test1Activity;

/**
 * Binds the views and click handlers of Test1Activity; unbind() clears them and may run only once.
 */
public class Test1ActivityUnbinder<T extends Test1Activity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewBtn1;

  public Test1ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each text view is cast to TextView. A missing id or a different view type throws from the
    // finder and leaves the fields assigned before it already set on the activity.
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mTv5 = finder.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    // Clearing the listeners stops later taps from reaching the activity through the target
    // captured by each listener.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;

    this.target = null;
  }
}
