/*
 * Edit text that draws a grey circle as its right compound drawable while it has focus and is not
 * empty. A release on that area clears the text. Text changes and focus changes both recompute
 * whether the circle shows.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit text with a delete button at its right end, shown while it has focus and text; a tap on
 * the button clears the text.
 */
public class EditTextWithDel extends EditText {
    private final Drawable mDelDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        GradientDrawable del = new GradientDrawable();
        del.setShape(GradientDrawable.OVAL);
        del.setColor(0xFFCCCCCC);
        del.setSize(size, size);
        // setCompoundDrawables uses a drawable's own bounds, so they must be set here or the
        // circle would have no size.
        del.setBounds(0, 0, size, size);
        mDelDrawable = del;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDelButton();
            }
        });
        // Sets the starting state; with no focus the circle is hidden.
        refreshDelButton();
    }

    private void refreshDelButton() {
        // Guards calls that arrive before mDelDrawable is assigned, such as an overridden callback
        // run from the superclass constructor.
        if (mDelDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept as they are.
        setCompoundDrawables(d[0], d[1], show ? mDelDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshDelButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check means the circle is currently showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mDelDrawable) {
            // The hit area runs from the circle's left edge to the view's right edge. For example,
            // width 600, right padding 20 and a 48 px circle give a start of 532.
            int start = getWidth() - getPaddingRight() - mDelDrawable.getBounds().width();
            if (event.getX() >= start) {
                // Clearing fires the watcher, which hides the circle again. Returning true keeps
                // the release from also moving the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
