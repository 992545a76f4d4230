// Stands in for the Marquee library (com.gongwen.marqueen): a ViewFlipper that shows the views of
// its MarqueeFactory one after another, sliding up, and reports taps on the current one.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3000 ms flip interval and the 500 ms slide are fixed here, whereas the library reads
        // them from the view's XML attributes.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            int index = getDisplayedChild();
            if (onItemClickListener != null && factory != null && index < factory.data.size()) {
                onItemClickListener.onItemClickListener(factory.views.get(index), factory.data.get(index), index);
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> marqueeFactory) {
        factory = marqueeFactory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        for (T view : factory.views) {
            if (view.getParent() == null) {
                addView(view);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        onItemClickListener = listener;
    }
}
