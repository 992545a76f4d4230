/*
 * An image span for an audio post label. A tap shows a notice dialog if the post was flagged as
 * deleted, and otherwise opens AudioDynamicActivity. Its size is the drawable's minimum width.
 */
package com.melvovia.siyue.widget.ait;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;

import app.share.DialogUtils;

public class HKAudioImageSpan extends ImageSpan {
    private boolean misDel;
    private int dynamicID;

    public HKAudioImageSpan(Drawable drawable, int verticalAlignment, boolean isDel, int dynamicID) {
        super(drawable, verticalAlignment);
        misDel = isDel;
        this.dynamicID = dynamicID;
    }

    /**
     * The width comes from the drawable's minimum width.
     */
    public int getSize() {
        return getDrawable().getMinimumWidth();
    }

    public void onClick(View view) {
        Context cxt = view.getContext();
        if (misDel) {
            // The listener passed with the ok label only dismisses the dialog.
            DialogUtils.showDialog(cxt, "该条动态已被删除", cxt.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            cxt.startActivity(new Intent(cxt, AudioDynamicActivity.class));
        }
    }
}
