/*
 * Assigns GiftOrSendReceiveActivity's title, right-hand text, right icon and gift list fields from
 * source through a Butter Knife Finder. The return icon gets only a debouncing click listener that
 * calls the activity's onViewClicked. unbind() nulls the four fields, removes that listener and
 * clears activity, so it works once and throws on any later call.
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
import com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity;

public class GiftOrSendReceiveActivityBinder<T extends GiftOrSendReceiveActivity> implements Unbinder { public T activity;
    private View returnView;

    public GiftOrSendReceiveActivityBinder(final T activity, Finder finder, Object source) { this.activity = activity;

        activity.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        activity.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        activity.mRcvGiftList = finder.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'mRcvGiftList'", RecyclerView.class);
        // The description mentions only the method, because the return icon has no activity field;
        // returnView holds it just so unbind() can detach the listener.
        View view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        returnView = view;
        // The captured activity stays reachable from the view until unbind() clears this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T activity = this.activity;
        // A second call finds activity already null and throws instead of touching returnView,
        // which has been nulled.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        activity.mTvTitle = null;
        activity.mTvRight = null;
        activity.mIvTitleRight = null;
        activity.mRcvGiftList = null;
        // Runs before returnView is set to null, since that field is the only path to the view.
        returnView.setOnClickListener(null);
        returnView = null;
        this.activity = null;
    }
}
