/*
 * Binds the registration screen with ButterKnife. The constructor stores ten views in the
 * activity, among them the phone and password widgets, the code field and the password checkbox.
 * The get-code text, the register text and the return icon get debounced listeners that all call
 * the activity's onClick with the tapped view. These three views are held privately so that unbind
 * can detach them; unbind may run only once and nulls every view field that the constructor set.
 */
package app.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.RegisterActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

public class RegisterBinding<T extends RegisterActivity> implements Unbinder {
    public T target;

    private View getCodeView;

    private View registerView;

    private View returnView;

    public RegisterBinding(final T target, Finder finder, Object source) {
        View view;
        this.target = target;

        // EditPhoneNum and EditPwd are project widgets; the typed lookup fails if the layout
        // declares a different class for these ids.
        target.mRegisterEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.register_edt_phone_num, "field 'mRegisterEdtPhoneNum'", EditPhoneNum.class);
        target.mRegisterEdtCode = finder.findRequiredViewAsType(source, R.id.register_edt_code, "field 'mRegisterEdtCode'", EditText.class);
        // The get-code text is both stored and clickable, so the found View is reused for the
        // cast, the listener and the getCodeView handle.
        view = finder.findRequiredView(source, R.id.register_tv_get_code, "field 'mRegisterTvGetCode' and method 'onClick'");
        target.mRegisterTvGetCode = finder.castView(view, R.id.register_tv_get_code, "field 'mRegisterTvGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners route to the same onClick and pass p0, the tapped view,
                // which is the only way the handler can tell which control fired.
                target.onClick(p0);
            }
        });
        target.mRegisterEdtSetPwd = finder.findRequiredViewAsType(source, R.id.register_edt_set_pwd, "field 'mRegisterEdtSetPwd'", EditPwd.class);
        view = finder.findRequiredView(source, R.id.register_tv_register, "field 'mRegisterTvRegister' and method 'onClick'");
        target.mRegisterTvRegister = finder.castView(view, R.id.register_tv_register, "field 'mRegisterTvRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The protocol text and the password checkbox are bound without listeners, so this binding
        // sets up no click behaviour for them.
        target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
        target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call fails here instead of
        // dereferencing null handles.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRegisterEdtPhoneNum = null;
        target.mRegisterEdtCode = null;
        target.mRegisterTvGetCode = null;
        target.mRegisterEdtSetPwd = null;
        target.mRegisterTvRegister = null;
        target.mTvLoginProtocol = null;
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mCheckboxPwd = null;

        // Each listener captured target; removing them leaves no path from these views back to the
        // activity through this binding.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        returnView.setOnClickListener(null);
        returnView = null;

        this.target = null;
    }
}
