/*
 * Lets a list's load-more footer show custom text in its end state; the text is stored by a
 * chained setter and put in when the footer is bound.
 */
package com.melvovia.siyue.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import app.common.core.ui.widget.recycler.CustomLoadMoreView;

/**
 * A list footer whose end text can be set.
 */
public class AdapterLoadMoreView extends CustomLoadMoreView {
    private String loadEndText;

    public AdapterLoadMoreView setLoadEndTv(String text) {
        loadEndText = text;
        return this;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base binding runs first, so the custom text overwrites its end text; a null or empty
        // text keeps the base one.
        super.convert(holder);
        if (!TextUtils.isEmpty(loadEndText)) {
            holder.setText(R.id.tv_load_end, loadEndText);
        }
    }
}
