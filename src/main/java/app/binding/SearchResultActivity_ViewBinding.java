/*
 * Binds SearchResultActivity's return icon, title and right texts, right icon and result
 * RecyclerView to its fields, and routes return-icon clicks to target.onViewClicked() through a
 * debouncing listener. unbind clears the same five fields, detaches that listener and sets target
 * to null, so calling it twice throws IllegalStateException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.SearchResultActivity;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  public T target;

  private View returnView;

  public SearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the mIvReturn field and the click listener, and castView throws if
    // the view under iv_return is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // Only the return icon gets a listener; tv_right and iv_title_right are bound as plain fields
    // with no click handling here.
    target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mSearchListRecycler = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
