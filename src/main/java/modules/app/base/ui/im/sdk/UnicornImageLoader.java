/*
 * Fetches a bitmap synchronously for the customer-service SDK through Glide. It holds the
 * application context, so no activity is kept alive.
 */
package modules.app.base.ui.im.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Loads the customer-service SDK's pictures with Glide.
 */
public class UnicornImageLoader implements com.qiyukf.unicorn.ysfkit.unicorn.api.UnicornImageLoader {
    private final Context context;

    private UnicornImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UnicornImageLoader create(Context context) {
        return new UnicornImageLoader(context);
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // submit(...).get() blocks the calling thread until Glide finishes. A width or height
            // of zero or less becomes Integer.MIN_VALUE, Glide's marker for the original size.
            return Glide.with(context).asBitmap().load(uri)
                    .submit(width > 0 ? width : Integer.MIN_VALUE, height > 0 ? height : Integer.MIN_VALUE).get();
        } catch (Exception e) {
            // Any load failure or interruption returns null instead of throwing.
            return null;
        }
    }
}
