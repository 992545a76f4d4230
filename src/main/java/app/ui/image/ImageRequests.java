package app.ui.image;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The entry to Glide for ImageLoader: a request manager tied to the screen or context. */
public final class ImageRequests {
    private ImageRequests() {
    }

    public static RequestManager fromActivity(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager fromContext(Context context) {
        return Glide.with(context);
    }
}
