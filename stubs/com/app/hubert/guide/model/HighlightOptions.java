// Stands in for NewbieGuide (com.app.hubert.guide): what a highlight does: a click listener and a
// hint layout placed beside it.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {
    public View.OnClickListener onClickListener;
    public RelativeGuide relativeGuide;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
