/*
 * An image span that carries an optional customer id. A tap opens CustomerInfoActivity for that
 * id. Its size is reported as the drawable's minimum width.
 */
package com.melvovia.siyue.widget.ait;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;

public class AitCustomerIdImageSpan extends ImageSpan {
    private String mCustomerId;

    public AitCustomerIdImageSpan(Drawable drawable, int verticalAlignment, String customerId) {
        super(drawable, verticalAlignment);
        mCustomerId = customerId;
    }

    public AitCustomerIdImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    /**
     * The width comes from the drawable's minimum width, not from the bounds the span measures
     * when it is laid out.
     */
    public int getSize() {
        return getDrawable().getMinimumWidth();
    }

    /**
     * Does nothing when the id is null or empty, which is always so for spans built with the
     * two-argument constructor; otherwise the id is sent under the "customerId" extra.
     */
    public void onClick(View view) {
        if (!TextUtils.isEmpty(mCustomerId)) {
            Context cxt = view.getContext();
            Intent intent = new Intent(cxt, CustomerInfoActivity.class);
            intent.putExtra("customerId", mCustomerId);
            cxt.startActivity(intent);
        }
    }
}
