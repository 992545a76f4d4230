// Stands in for RangeSeekBar (com.jaygoo.widget): one thumb of a RangeSeekBar and its indicator
// text above it.
package com.jaygoo.widget;

import android.graphics.Typeface;

public class SeekBar {
    Typeface indicatorTypeface = Typeface.DEFAULT;
    float value;

    public void setTypeface(Typeface typeface) {
        indicatorTypeface = typeface;
    }
}
