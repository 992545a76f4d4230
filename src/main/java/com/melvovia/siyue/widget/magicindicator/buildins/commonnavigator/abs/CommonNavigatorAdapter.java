package com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Rebuilds the navigator's titles. */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public final void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
