/*
 * Gives every TextWatcher callback an empty body, so a subclass overrides only the one it needs,
 * such as afterTextChanged.
 */
package com.melvovia.siyue.widget.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for callers that only need afterTextChanged.
 */
public abstract class EdtTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Also empty here; a subclass that does not override it receives no change notifications at
     * all.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
