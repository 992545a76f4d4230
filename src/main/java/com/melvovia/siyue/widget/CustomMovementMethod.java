/*
 * Maps a touch in a TextView to a character offset. If a ClickableSpan covers that offset, the
 * touch is claimed and the span's click runs on release; otherwise the event is left unhandled, so
 * the view treats it as an ordinary tap.
 */
package com.melvovia.siyue.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a TextView take taps while taps elsewhere in the text go on to the
 * view as usual.
 */
public class CustomMovementMethod extends LinkMovementMethod {
    private static CustomMovementMethod sInstance;

    /**
     * One shared instance, created on the first call.
     */
    public static CustomMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and other actions are never handled here.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // View coordinates become layout coordinates by removing padding and adding scroll, so
        // taps on scrolled text find the right line.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // With no span under the touch, returning false hands the tap back to the TextView.
        if (spans.length == 0) {
            return false;
        }
        // DOWN on a span only returns true, claiming the gesture so the matching UP comes here.
        // Only UP clicks, and it clicks only the first span found.
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        }
        return true;
    }
}
