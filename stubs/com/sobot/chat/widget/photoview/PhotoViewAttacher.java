// Stand-in for the Sobot customer-service SDK (not served by any registry): the members the app calls.
package com.sobot.chat.widget.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
