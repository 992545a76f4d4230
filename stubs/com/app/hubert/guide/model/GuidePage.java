// Stands in for NewbieGuide (com.app.hubert.guide): one page of a guide: its highlights and its
// hint layout.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, 0, null);
    }

    public GuidePage addHighLight(View view, HighlightOptions options) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, 0, options);
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions();
        options.relativeGuide = relativeGuide;
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, 0, options);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, HighlightOptions options) {
        return addHighLight(view, shape, 0, 0, options);
    }

    /** round: corner radius of ROUND_RECTANGLE; padding: added around the view. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        highLights.add(new HighlightView(view, shape, round, padding, options));
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
