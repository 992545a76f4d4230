/*
 * Binds a list screen's title, recycler and swipe-refresh layout into a NewFansActivity and sends
 * return clicks to onViewClicked(). unbind() clears those three fields, detaches the one listener
 * and drops the target, and it fails if called twice.
 */
package app.mine.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.NewFansActivity;

public class NewFansActivityBinder<T extends NewFansActivity> implements Unbinder {
    public T target;

    private View view1;

    public NewFansActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The recycler field is filled from the blacklist_recycler id, so the layout must provide
        // that id.
        target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
        target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
        view1 = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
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
        target.mBlacklistRecycler = null;
        target.mSwLayout = null;

        // Without this, the return view would keep the activity reachable through its listener.
        view1.setOnClickListener(null);
        view1 = null;

        this.target = null;
    }
}
