/*
 * Binds the views of a list screen into a DelCallActivity: a title bar, a swipe-refresh layout and
 * a loading status view. Clicks on the title bar's right text call deleteMsg(), and clicks on the
 * return button call onViewClicked(). Neither handler receives the clicked view, so each button
 * needs its own listener. unbind() nulls the six fields, detaches both listeners and clears the
 * target, and throws if it runs twice.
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
import com.melvovia.siyue.ui.mine.activity.DelCallActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class DelCallActivityBinder<T extends DelCallActivity> implements Unbinder {
    public T target;

    private View view1;
    private View view2;

    public DelCallActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_right is both a field and a click source, so the view found here is cast for the
        // field and then given the listener.
        view1 = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'deleteMsg'");
        target.mTvRight = finder.castView(view1, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteMsg();
            }
        });
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
        target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
        // Return is bound for its click only; the activity gets no field for it.
        view2 = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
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
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mReceiveGiftRecycler = null;
        target.mSwipeLayout = null;
        target.mLoadingStatusLayout = null;

        // Detaching the listeners breaks the reference from each view to the captured activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
