// Stands in for the Marquee library (com.gongwen.marqueen): a tap on the item shown.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
