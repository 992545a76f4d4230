/*
 * Page contract: createView builds the view, and UpdateUI fills it with the item at a position.
 */
package com.melvovia.siyue.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, final int position, T data);
}
