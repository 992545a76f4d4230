/*
 * Lays out photo URLs as a grid of rows, with three square cells per row. Each cell loads its
 * image and opens the photo viewer at its own index. The chained setters only store data, so
 * refreshView must be called afterwards to rebuild the grid.
 */
package com.melvovia.siyue.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvovia.siyue.ui.mine.activity.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.image.ImageLoader;

/**
 * The photos of a trend in rows of three square cells (one photo alone is shown larger); a tap
 * opens the photo viewer on that photo.
 */
public class DynamicPhotosView extends LinearLayout {
    private static final int COLUMNS = 3;
    /**
     * A private copy, so later changes to the caller's list do not affect the grid. setListData
     * clears it and treats null like an empty list.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Without an activity, taps on photos do nothing.
     */
    private Activity activity;

    public DynamicPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DynamicPhotosView setListData(List<String> list) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        return this;
    }

    public DynamicPhotosView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void refreshView() {
        // Every refresh rebuilds all the cells from scratch.
        removeAllViews();
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The gap is 4 dp and the cell size comes from the screen width. For example, at 1080 px
        // and density 3 the gap is 12, a single photo is 720 px, and several photos are each
        // 1080/3 - 24 = 336 px.
        int cell = urls.size() == 1 ? width * 2 / 3 : width / COLUMNS - gap * 2;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. Index 0 always creates one, so row is
            // set before its first use.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This colour fills the cell until the image loads.
            image.setBackgroundColor(0xFF90A4AE);
            LayoutParams lp = new LayoutParams(cell, cell);
            // Each cell gets a full gap on its right and half a gap above and below, so stacked
            // rows are one gap apart.
            lp.setMargins(0, gap / 2, gap, gap / 2);
            row.addView(image, lp);
            ImageLoader.loadSafe(getContext(), urls.get(i), image);
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        // The viewer gets a fresh copy of the URLs, so refreshing the grid later
                        // does not change an open viewer.
                        PhotoActivity.start(activity, new PhotoActivity.ShowConfig()
                                .setUrls(new ArrayList<>(urls)).setStartPosition(position));
                    }
                }
            });
        }
    }
}
