package com.melvovia.siyue.widget.giftanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a dark edge around it, readable over the video (the gift count).
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(3 * context.getResources().getDisplayMetrics().density, 0, 0, 0xFF000000);
    }
}
