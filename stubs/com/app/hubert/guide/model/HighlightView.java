// Stands in for NewbieGuide (com.app.hubert.guide): a view highlighted by a guide page, with its
// shape, corner radius, padding and options.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {
    private final View hole;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    public HighlightView(View hole, Shape shape, int round, int padding, HighlightOptions options) {
        this.hole = hole;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** The highlighted view's bounds plus padding, in the coordinates of anchor. */
    @Override
    public RectF getRectF(View anchor) {
        int[] in = new int[2];
        int[] of = new int[2];
        hole.getLocationInWindow(in);
        anchor.getLocationInWindow(of);
        float left = in[0] - of[0];
        float top = in[1] - of[1];
        return new RectF(left - padding, top - padding, left + hole.getWidth() + padding,
                top + hole.getHeight() + padding);
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }

    @Override
    public float getRadius() {
        return Math.max(hole.getWidth(), hole.getHeight()) / 2f + padding;
    }

    @Override
    public int getRound() {
        return round;
    }
}
