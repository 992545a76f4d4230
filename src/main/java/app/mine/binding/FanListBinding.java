/*
 * Binds the fan list activity's views with ButterKnife. The constructor finds each required view
 * and stores it in the activity, and hooks debounced clicks on the return icon to onViewClicked
 * and on the new-count text to onViewTvNewCountClicked. Those two views are also held privately so
 * that unbind can clear their listeners after nulling the activity's five view fields; a second
 * unbind throws.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.FanListActivity;

public class FanListBinding<T extends FanListActivity> implements Unbinder {
  public T target;

  private View returnView;

  private View newCountView;

  public FanListBinding(final T target, Finder finder, Object source) {
    View view;
    this.target = target;

    // The return icon is fetched once as a View and then cast, so the same object serves as the
    // activity field, the listener holder and the unbind handle.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    // The new-count text is both displayed and clickable; the cast fails if the layout declares
    // something other than a TextView for this id.
    view = finder.findRequiredView(source, R.id.tv_new_count, "field 'mTvNewCount' and method 'onViewTvNewCountClicked'");
    target.mTvNewCount = finder.castView(view, R.id.tv_new_count, "field 'mTvNewCount'", TextView.class);
    newCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTvNewCountClicked();
      }
    });
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the listener handles below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mTvNewCount = null;
    target.mSwLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;
    newCountView.setOnClickListener(null);
    newCountView = null;

    this.target = null;
  }
}
