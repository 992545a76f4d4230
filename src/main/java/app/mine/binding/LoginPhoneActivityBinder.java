/*
 * Binds the phone login screen's views into a LoginPhoneActivity. Clicks from four views (the
 * login-by-phone text, the return button, the title bar's right text and the forgot-password text)
 * all go to the single onClick(View), which has to tell them apart by the view it receives. The
 * text inputs and the two checkboxes are bound as fields only, so their changes reach the activity
 * only through the activity's own listeners. The constructor resolves every view before returning,
 * so a missing id or a wrong type throws during binding. unbind() clears the ten fields, detaches
 * the four listeners, drops the target and throws on a second call.
 */
package app.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

public class LoginPhoneActivityBinder<T extends LoginPhoneActivity> implements Unbinder {
    public T target;

    /**
     * There is one field per clickable view, kept only so unbind() can remove its listener; view1
     * to view4 follow the binding order below.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public LoginPhoneActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each clickable view is found once and then cast, so the field and the listener refer to
        // the same view.
        view1 = finder.findRequiredView(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onClick'");
        target.mTvLoginPhone = finder.castView(view1, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view passed on is the one that was clicked, which is how onClick(View) picks
                // the action.
                target.onClick(p0);
            }
        });
        target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
        view2 = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
        target.mIvReturn = finder.castView(view2, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view3 = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = finder.castView(view3, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mCheckboxPwd and mCheckBox come from different ids, checkbox_pwd and ckb_pwd, so the
        // layout must contain both.
        target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
        // The phone and password inputs are cast to their own widget types, so a layout that uses
        // a plain EditText for either id fails here.
        target.mLoginEdtNum = finder.findRequiredViewAsType(source, R.id.login_edt_num, "field 'mLoginEdtNum'", EditPhoneNum.class);
        target.mLoginEdtPwd = finder.findRequiredViewAsType(source, R.id.login_edt_pwd, "field 'mLoginEdtPwd'", EditPwd.class);
        view4 = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
        target.mTvForgetPwd = finder.castView(view4, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCheckBox = finder.findRequiredViewAsType(source, R.id.ckb_pwd, "field 'mCheckBox'", CheckBox.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvLoginPhone = null;
        target.mTvLoginProtocol = null;
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mCheckboxPwd = null;
        target.mLoginEdtNum = null;
        target.mLoginEdtPwd = null;
        target.mTvForgetPwd = null;
        target.mCheckBox = null;

        // Listeners are removed before the views are dropped, so none of the views keeps the
        // activity reachable.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        this.target = null;
    }
}
