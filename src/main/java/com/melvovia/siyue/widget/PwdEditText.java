/*
 * Numeric password field capped at four digits, on a single line. After each change, including
 * deletions, the full text is passed as a String to an optional listener.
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
 * Input of a 4-digit numeric code (the teen-mode secret); each change is reported as a string.
 */
public class PwdEditText extends EditText {
    private OnTextChangeListeven mListener;

    public interface OnTextChangeListeven {
        void onTextChange(String pwd);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation gives a digit keyboard and masks the
        // digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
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
                if (mListener != null) {
                    // The listener gets a String snapshot of the text, not the live Editable.
                    mListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListeven(OnTextChangeListeven listener) {
        mListener = listener;
    }
}
