/*
 * Builds the help bubble's content once in the constructor: a padded text view of the share rules
 * on a rounded dark background, handed to the base popup's container. Tapping the text calls
 * dismiss() on the popup itself, so no outside listener is needed to close it.
 */
package com.melvovia.siyue.widget.pop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.melvovia.siyue.R;

/**
 * The help bubble of the share page: the share rules in a rounded bubble; a tap closes it.
 */
public class BubblePopup extends AnchorPopup {

    public BubblePopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(R.string.share_rule);
        text.setTextColor(0xFFFFFFFF);
        // Padding of 10dp converted to pixels and truncated, e.g. 27px at density 2.75.
        int pad = (int) (10 * density);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(6 * density);
        text.setBackground(bg);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
    }
}
