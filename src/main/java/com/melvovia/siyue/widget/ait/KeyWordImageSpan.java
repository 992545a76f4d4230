package com.melvovia.siyue.widget.ait;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * Image span for the keyword label at the head of a post. A tap opens the keyword's trend list
 * (ui.trend.activity.KeyWordListActivity, extras "keyWordId" and "keyWord").
 */
public class KeyWordImageSpan extends ImageSpan {
    private static final String KEY_WORD_LIST = "com.melvovia.siyue.ui.trend.activity.KeyWordListActivity";
    private final String mKeyWord;
    private final int mKeyWordId;

    public KeyWordImageSpan(Drawable drawable, int verticalAlignment, String keyWord, int keyWordId) {
        super(drawable, verticalAlignment);
        mKeyWord = keyWord;
        mKeyWordId = keyWordId;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void onClick(View widget) {
        Context cxt = widget.getContext();
        Intent intent = new Intent().setClassName(cxt, KEY_WORD_LIST);
        intent.putExtra("keyWordId", mKeyWordId);
        intent.putExtra("keyWord", mKeyWord);
        try {
            cxt.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no keyword page in this build
        }
    }
}
