/*
 * Connects PendantShopActivity's layout to its fields. The constructor finds the title, the tips
 * text and three RecyclerViews by id, and sends return-button clicks to target.onViewClicked().
 * unbind() clears all of these again. Call unbind() once, after the screen no longer needs its
 * views, since a second call throws IllegalStateException.
 */
package app.common.lib.ui.main.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.PendantShopActivity;

/**
 * Binds the views and click handlers of PendantShopActivity; unbind() clears them and may run only once.
 */
public class PendantShopBinding<T extends PendantShopActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public PendantShopBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mRecyclerAct = finder.findRequiredViewAsType(source, R.id.recycler_act, "field 'mRecyclerAct'", RecyclerView.class);
    target.mRecyclerFine = finder.findRequiredViewAsType(source, R.id.recycler_fine, "field 'mRecyclerFine'", RecyclerView.class);
    target.mRecyclerNew = finder.findRequiredViewAsType(source, R.id.recycler_new, "field 'mRecyclerNew'", RecyclerView.class);
    // The return button is not stored on the target, so this binding keeps its own reference in
    // viewIvReturn for unbind().
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mRecyclerAct = null;
    target.mRecyclerFine = null;
    target.mRecyclerNew = null;
    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // holds the activity through it.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
