// Stands in for NewbieGuide (com.app.hubert.guide): shows a guide's pages one after another over
// the activity (a tap moves on) and counts the showings per label.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class Controller {
    private final Builder builder;
    private final ViewGroup decor;
    private final SharedPreferences sp;
    private GuideLayout current;
    private int index;
    private boolean removed;

    Controller(Builder builder) {
        this.builder = builder;
        decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    /** Shows the first page unless the label was shown its number of times already. */
    public void show() {
        final int showed = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && showed >= builder.showCounts) {
            return;
        }
        decor.post(() -> {
            if (!removed) {
                showPage(0);
                sp.edit().putInt(builder.label, showed + 1).apply();
            }
        });
    }

    private void showPage(int i) {
        index = i;
        current = null;
        if (i < builder.guidePages.size()) {
            current = new GuideLayout(builder.activity, builder.guidePages.get(i), this);
            decor.addView(current, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    /** The page was tapped away: the next one follows. */
    void next() {
        detach();
        showPage(index + 1);
    }

    /** Takes the guide off the screen; no further page is shown. */
    public void remove() {
        removed = true;
        detach();
        current = null;
    }

    private void detach() {
        if (current != null && current.getParent() != null) {
            decor.removeView(current);
        }
    }
}
