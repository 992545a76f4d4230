/*
 * Switches one EditText between plain and masked text as a compound button is toggled. After each
 * switch the cursor returns to the end of the text.
 */
package com.melvovia.siyue.widget.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the password of its edit text while the box is checked and masks it otherwise.
 */
public class CheckedChangedListenerPwd implements CompoundButton.OnCheckedChangeListener {
    /**
     * The field whose display is switched; fixed at construction.
     */
    private final EditText mEditText;

    public CheckedChangedListenerPwd(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mEditText.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back after the last character once the display changes, so the user
        // keeps typing at the end.
        mEditText.setSelection(mEditText.getText().length());
    }
}
