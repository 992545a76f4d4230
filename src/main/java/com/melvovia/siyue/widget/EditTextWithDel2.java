package com.melvovia.siyue.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name inputs' variant of EditTextWithDel.
 */
public class EditTextWithDel2 extends EditTextWithDel {
    public EditTextWithDel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
