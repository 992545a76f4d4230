/*
 * Wires RuleActivity to its layout: it binds three views into the activity's fields and puts a
 * debounced listener on the return view, which it keeps in a private field so unbind() can detach
 * the listener and clear all references once.
 */
package app.core.lib.ui.order.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.RuleActivity;

/**
 * Binds the views and click handlers of RuleActivity; unbind() clears them and may run only once.
 */
public class RuleActivityUnbinder<T extends RuleActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public RuleActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRulesRecycler = finder.findRequiredViewAsType(source, R.id.rules_recycler, "field 'mRulesRecycler'", RecyclerView.class);
    // iv_return is looked up twice, once as the mIvReturn field above and once here as the click
    // source; both lookups give the same view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's no-argument onViewClicked; the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mRulesRecycler = null;
    // Goes through the private handle because mIvReturn on the activity was nulled two lines up.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
