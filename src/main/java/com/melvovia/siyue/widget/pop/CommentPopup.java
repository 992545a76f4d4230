/*
 * Wraps a single centred white label in a rounded dark background as the popup content. The click
 * listener given at construction is attached to the label unchanged, so whether the popup closes
 * after a tap is up to that listener.
 */
package com.melvovia.siyue.widget.pop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A one-action popup over a list row: a single tappable label (setContent) that runs the
 * listener given to the constructor.
 */
public class CommentPopup extends AnchorPopup {
    /**
     * Kept so setContent can relabel the same view after construction.
     */
    private final TextView action;

    public CommentPopup(Context context, View.OnClickListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        action = new TextView(context);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(0xFFFFFFFF);
        // Horizontal padding is twice the vertical, 16dp and 8dp, e.g. 32px and 16px at density 2.
        int padH = (int) (16 * density);
        int padV = (int) (8 * density);
        action.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(4 * density);
        action.setBackground(bg);
        action.setOnClickListener(listener);
        setContentView(action);
    }

    public void setContent(String content) {
        action.setText(content);
    }
}
