/*
 * Hooks a CancelDeregisterActivity's title and message text views into its fields and sends
 * debounced clicks from the return view and the cancel button to two separate handlers. Neither
 * clickable view is stored on the activity. Both are kept only in this binder so unbind can detach
 * their listeners, and then target is cleared so a second unbind throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.CancelDeregisterActivity;

public class CancelDeregisterBinder<T extends CancelDeregisterActivity> implements Unbinder {
    public T target;

    private View return_view;

    private View cancel_view;

    public CancelDeregisterBinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        // The description names only a method, so this lookup checks that the view exists but
        // casts and stores nothing on target.
        view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
        return_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvReturnClicked();
            }
        });
        // the cancel button id comes from the Sobot chat library's resources
        view = finder.findRequiredView(source, com.sobot.chat.R.id.btn_cancel, "method 'onMBtnCancelClicked'");
        cancel_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guards against a second unbind. The view fields below are already null at that
        // point, so without the check a second call would fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvMsg = null;

        return_view.setOnClickListener(null);
        return_view = null;
        cancel_view.setOnClickListener(null);
        cancel_view = null;

        this.target = null;
    }
}
