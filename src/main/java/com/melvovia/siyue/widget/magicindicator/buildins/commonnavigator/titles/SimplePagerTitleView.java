/*
 * A single-line, centred text title with 10dp side padding. Selection sets the selected colour and
 * deselection the normal one, each with an optional bold switch. Scroll progress is ignored here,
 * so colours change only on those two events; subclasses override onLeave and onEnter to blend.
 */
package com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title that takes the selected colour when its page is selected and the normal colour
 * otherwise; with setSelectTypeBold(true) the selected title is also bold.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Protected so subclasses can blend between the two colours; both are 0 until their setters
     * are called.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * When false, the typeface is never touched, so one set from outside stays in place.
     */
    private boolean mSelectTypeBold;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Calls the dp overload below, giving 10dp on the left and right and none above or below.
        setPadding(10);
    }

    /** Horizontal padding in dp on both sides. */
    public void setPadding(int paddingDp) {
        // Converted with rounding through UIUtil, so 10dp at density 1.5 becomes 15px.
        int padding = UIUtil.dip2px(getContext(), paddingDp);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // Bold is switched only when the flag is set, and the deselect path switches it back the
        // same way.
        if (mSelectTypeBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mSelectTypeBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Empty, so this class changes colour only when a selection event arrives.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        // Stored without repainting; it shows on the next onSelected.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once, since a new title starts out showing the normal colour.
        setTextColor(normalColor);
    }

    public void setSelectTypeBold(boolean selectTypeBold) {
        mSelectTypeBold = selectTypeBold;
    }
}
