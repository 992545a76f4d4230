/*
 * Binds GiftShopActivity's title bar and gift list from source through a Butter Knife Finder, and
 * points the return icon's debouncing click listener at the activity's onViewClicked. unbind()
 * reverses this in one call: it nulls the four fields, detaches the listener and clears activity,
 * and throws if bindings were already cleared.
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
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;

public class GiftShopActivityBinder<T extends GiftShopActivity> implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a repeated unbind is detected.
     */
    public T activity;
    private View returnView;

    public GiftShopActivityBinder(final T activity, Finder finder, Object source) { this.activity = activity;
        View view;
        activity.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        activity.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        activity.mRcvGiftList = finder.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'mRcvGiftList'", RecyclerView.class);
        // The return icon is a click target only, with no field on the activity, so the binder
        // keeps it in returnView for the later listener removal.
        view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        returnView = view;
        // The listener closes over the activity, keeping it reachable from the view until unbind()
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T activity = this.activity;
        // Reached only on a second unbind, because a successful call ends by nulling
        // this.activity.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity.mTvTitle = null;
        activity.mTvRight = null;
        activity.mIvTitleRight = null;
        activity.mRcvGiftList = null;
        // Must run while returnView is still set, because nulling it first would lose the only
        // reference to the listened-to view.
        returnView.setOnClickListener(null);
        returnView = null;
        this.activity = null;
    }
}
