// Stands in for NewbieGuide (com.app.hubert.guide): guide overlays that dim the screen, cut out
// highlighted views and show a hint layout, a set number of times per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
