/*
 * Binds a CloseTeenSecretActivity's return button, title, tips text, PwdEditText code input and
 * next button into its fields. Only the return button gets a debounced listener, which calls
 * onIvReturnClicked, and it is held in return_view so unbind can detach it. unbind nulls the five
 * activity fields, then the listener, then target, and it throws if called again.
 */
package app.setting.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.CloseTeenSecretActivity;
import com.melvovia.siyue.widget.PwdEditText;

public class CloseTeenSecretBinder<T extends CloseTeenSecretActivity> implements Unbinder {
    public T target;

    private View return_view;

    public CloseTeenSecretBinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onIvReturnClicked'");
        target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        return_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvReturnClicked();
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mVerificationCodeInput = finder.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mVerificationCodeInput'", PwdEditText.class);
        // mBtnNext is bound as a field only. No listener is set on it here, so any click handling
        // for it is left to the activity.
        target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvTips = null;
        target.mVerificationCodeInput = null;
        target.mBtnNext = null;

        return_view.setOnClickListener(null);
        return_view = null;

        this.target = null;
    }
}
