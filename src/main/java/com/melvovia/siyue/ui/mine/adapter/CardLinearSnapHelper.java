/*
 * Extends LinearSnapHelper with a switch that stops snap adjustment by reporting a zero distance.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {

    /**
     * False by default, so snapping works until a caller sets this field to true.
     */
    public boolean snapDisabled = false; //disabled by default

    @Override
    public int[] calculateDistanceToFinalSnap
            (@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return snapDisabled ? new int[]{0, 0} :
                super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
