/*
 * Phone-number edit field with a phone keyboard, a single line and an 11-character cap. Each
 * change is forwarded to an optional listener after the text has changed.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of an 11-digit mobile number; each edit is handed to the listener.
 */
public class EditPhoneNum extends EditText {
    private AfterTextChangedListener mListener;

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public EditPhoneNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces any filters set earlier, such as a maxLength from XML. The cap
        // applies to typed and pasted text alike.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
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
                // With no listener set, edits are simply not reported. Setting a new listener
                // replaces the old one.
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
