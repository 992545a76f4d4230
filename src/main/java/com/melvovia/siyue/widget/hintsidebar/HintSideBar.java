/*
 * Hosts a SideBar along the right edge and a hidden, centred hint box over whatever else the frame
 * holds. The SideBar reports each letter to this frame. The frame shows that letter in the box
 * while a letter is chosen and hides the box when none is. It then passes the same event on to the
 * outer listener, if one is set. The inner SideBar is a local of the constructor, so callers can
 * only listen through this class's own setter.
 */
package com.melvovia.siyue.widget.hintsidebar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A SideBar at the right edge with a large hint of the chosen letter in the middle of the list.
 */
public class HintSideBar extends FrameLayout implements SideBar.OnChooseLetterChangedListener {
    /**
     * Built once in the constructor and reused; only its text and visibility change afterwards.
     */
    private final TextView hint;
    /**
     * Outer listener; null means events only drive the hint box.
     */
    private SideBar.OnChooseLetterChangedListener listener;

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        SideBar sideBar = new SideBar(context);
        sideBar.setOnChooseLetterChangedListener(this);
        // Wrap-content width with match-parent height lets the SideBar's own onMeasure fix its
        // width while the letters spread over the full height.
        addView(sideBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xFFFFFFFF);
        hint.setTextSize(30);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * density);
        hint.setBackground(bg);
        // Starts hidden until the first letter is chosen.
        hint.setVisibility(GONE);
        // A 64dp square, so the box keeps one size whatever letter it shows.
        int size = (int) (64 * density);
        addView(hint, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChooseLetter(String s) {
        hint.setText(s);
        // The box is updated before the outer listener runs, so the listener sees the hint already
        // showing.
        hint.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onChooseLetter(s);
        }
    }

    @Override
    public void onNoChooseLetter() {
        // Hidden when the finger lifts or the gesture is cancelled.
        hint.setVisibility(GONE);
        if (listener != null) {
            listener.onNoChooseLetter();
        }
    }
}
