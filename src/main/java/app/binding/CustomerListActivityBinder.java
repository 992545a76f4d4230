/*
 * Binds a CustomerListActivity's title bar, search list and swipe-refresh layout from source
 * through a Butter Knife Finder. Clicks on the return icon and the right-hand text go through
 * debouncing listeners to the activity's onViewClicked. unbind() undoes all of this once: it nulls
 * the six fields, removes both listeners and clears activity, so a second call throws
 * IllegalStateException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.CustomerListActivity;

public class CustomerListActivityBinder<T extends CustomerListActivity> implements Unbinder { public T activity;
    private View returnView;
    private View rightView;

    public CustomerListActivityBinder(final T activity, Finder finder, Object source) { this.activity = activity;
        View view;
        // The return icon is both a field and a click target. It is found untyped, cast to
        // ImageView for the field, and kept in returnView so unbind() can detach its listener.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
        activity.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        returnView = view;
        // The listener captures the activity, which is why unbind() has to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        // The right-hand text uses the same pattern and shares the onViewClicked handler with the
        // return icon.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        activity.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        activity.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
        activity.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T activity = this.activity;
        // After a completed unbind, this.activity is null, so calling unbind again throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        activity.mIvReturn = null;
        activity.mTvTitle = null;
        activity.mTvRight = null;
        activity.mIvTitleRight = null;
        activity.mSearchListRecycler = null;
        activity.mSwLayout = null;
        // The listeners are detached before the view references are dropped, because returnView
        // and rightView are the only handles to those views this binder keeps.
        returnView.setOnClickListener(null);
        returnView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        this.activity = null;
    }
}
