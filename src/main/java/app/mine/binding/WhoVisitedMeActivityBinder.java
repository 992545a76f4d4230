/*
 * Binds a visitors list screen into a WhoVisitedMeActivity: the title bar texts and icon, a
 * recycler, a loading status view and a swipe-refresh layout, with return clicks going to
 * onViewClicked(). Only the return button gets a listener. The right-hand text and icon are bound
 * as plain fields, so handling clicks on them is up to the activity. unbind() clears the six
 * fields, detaches the listener, drops the target and fails with IllegalStateException on a second
 * call.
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
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class WhoVisitedMeActivityBinder<T extends WhoVisitedMeActivity> implements Unbinder {
    public T target;

    private View view1;

    public WhoVisitedMeActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        // The recycler field is filled from the rcv_msg_log id, so the layout must contain it.
        target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
        target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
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
        // The check comes before any field is touched, so a repeated unbind leaves the activity
        // unchanged.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mReceiveGiftRecycler = null;
        target.mLoadingStatusLayout = null;
        target.mSwLayout = null;

        // Removing the listener ends the return view's hold on the captured activity.
        view1.setOnClickListener(null);
        view1 = null;

        this.target = null;
    }
}
