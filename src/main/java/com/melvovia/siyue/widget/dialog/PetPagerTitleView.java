/*
 * Acts as an image-only pager title that switches between a selected and a normal drawable when
 * the indicator reports a selection change. Both resource ids come from setImageRes and stay 0
 * until it is called.
 */
package com.melvovia.siyue.widget.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PetPagerTitleView extends ImageView implements IPagerTitleView {
    private int resSel;
    private int resNormal;

    public PetPagerTitleView(Context context) {
        super(context, null);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setImageResource(resSel);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageResource(resNormal);
    }

    /**
     * Scroll progress is ignored. Only the select and deselect callbacks change the image.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    public void setImageRes(int resSel, int resNormal) {
        this.resSel = resSel;
        this.resNormal = resNormal;
    }
}
