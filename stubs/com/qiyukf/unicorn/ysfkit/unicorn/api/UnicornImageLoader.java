// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    /** The image at uri scaled to at most width x height, or null. Called off the main thread. */
    Bitmap loadImageSync(String uri, int width, int height);
}
