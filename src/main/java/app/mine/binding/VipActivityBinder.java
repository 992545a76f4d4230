/*
 * Binds a screen into a VipActivity: the tv_tobe_vip text, a web container frame and a relative
 * layout. Clicks on the text go to onViewClicked(), and clicks on the refresh button go to
 * onViewRefreshClicked(). Both handlers take no arguments, so each button needs its own listener.
 * unbind() clears the three fields, removes both listeners and drops the target, and it throws if
 * run twice.
 */
package app.mine.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.VipActivity;

public class VipActivityBinder<T extends VipActivity> implements Unbinder {
    public T target;

    private View view1;
    private View view2;

    public VipActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // This text is both a field and a click source, so the single view found here is cast and
        // then given the listener.
        view1 = finder.findRequiredView(source, R.id.tv_tobe_vip, "field 'mTvTobeVip' and method 'onViewClicked'");
        target.mTvTobeVip = finder.castView(view1, R.id.tv_tobe_vip, "field 'mTvTobeVip'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mWebContainer = finder.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
        target.mRlLayout = finder.findRequiredViewAsType(source, R.id.layout_rl, "field 'mRlLayout'", RelativeLayout.class);
        // The refresh button gets no field; its view is kept only for unbind().
        view2 = finder.findRequiredView(source, R.id.btn_refresh, "method 'onViewRefreshClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewRefreshClicked();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvTobeVip = null;
        target.mWebContainer = null;
        target.mRlLayout = null;

        // Detaching both listeners stops the views from keeping the activity reachable.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
