/*
 * Single-line text field with a password input type and masking. Each change is forwarded to an
 * optional listener after the text has changed.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password input, masked until CheckedChangedListenerPwd shows it; each edit is handed to the
 * listener.
 */
public class EditPwd extends EditText {
    private AfterTextChangedListener mListener;

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public EditPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text class combined with the password variation gives a password keyboard.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits are not reported. setListener replaces any earlier
                // listener.
                if (mListener != null) {
                    mListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        mListener = listener;
    }
}
