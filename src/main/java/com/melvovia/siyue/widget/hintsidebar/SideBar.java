/*
 * Draws the index letters in equal cells down the view's height and maps a touch's y position to
 * one of those cells. Moving onto a new cell marks that letter, redraws, and reports it once.
 * Lifting or cancelling clears the mark and reports that no letter is chosen. The chosen field is
 * shared by onTouchEvent and onDraw, so the highlight always matches the last report.
 */
package com.melvovia.siyue.widget.hintsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter column of an index list: touching or sliding over a letter reports it, lifting the
 * finger reports that no letter is chosen.
 */
public class SideBar extends View {
    /**
     * Holds 29 entries; cell height and the touch-to-index mapping both divide by this length, so
     * adding or removing entries rescales both together.
     */
    static final String[] LETTERS = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseLetterChangedListener listener;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when none is chosen.
     */
    private int chosen = -1;

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses scaledDensity, so the letters follow the user's font-size setting as well as the
        // screen density.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // Width defaults to 24dp unless the parent forces another size; height takes whatever the
        // parent offers, since the cells are cut from it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xFFFF4F6B : 0xFF666666);
            // Each letter is centred horizontally, with its baseline three quarters down its cell.
            // For example, with a 580px height each cell is 20px, so the third letter sits on y =
            // 40 + 15 = 55.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell index. For example, with a 580px height, y = 45 gives 45 / 580 * 29 =
        // 2.25, which truncates to 2, the letter "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
                return true;
            default:
                // Reports only on a change of cell, so sliding within one letter fires once.
                // Indices outside the array are ignored.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    chosen = index;
                    invalidate();
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                }
                // Consumes every event so that the moves and the final lift of the gesture keep
                // arriving here.
                return true;
        }
    }
}
