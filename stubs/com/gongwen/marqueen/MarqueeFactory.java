// Stands in for the Marquee library (com.gongwen.marqueen): turns a data list into the item views
// a MarqueeView flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    final List<T> views = new ArrayList<>();
    final List<E> data = new ArrayList<>();
    private MarqueeView<T, E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        data.clear();
        views.clear();
        if (datas != null) {
            for (E e : datas) {
                data.add(e);
                views.add(generateMarqueeItemView(e));
            }
        }
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    void attach(MarqueeView<T, E> view) {
        marqueeView = view;
    }
}
