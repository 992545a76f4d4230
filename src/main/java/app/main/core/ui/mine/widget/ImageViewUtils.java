/*
 * Replaces an ImageView's picture with a 300 ms cross-fade from whatever it currently shows to a
 * new bitmap.
 */
package app.main.core.ui.mine.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Image changes that fade from the old picture to the new one.
 */
public final class ImageViewUtils {
    private static final int FADE_MS = 300;

    private ImageViewUtils() {
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        Drawable old = imageView.getDrawable();
        // If an earlier call left a TransitionDrawable, its second layer is the picture it was
        // fading to. Reusing that layer stops fades from nesting one inside another.
        if (old instanceof TransitionDrawable) {
            old = ((TransitionDrawable) old).getDrawable(1);
        }
        Drawable next = new BitmapDrawable(imageView.getResources(), bitmap);
        // An empty view fades in from a transparent layer, because TransitionDrawable needs two
        // layers.
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{old != null ? old : new ColorDrawable(0), next});
        // Without cross-fade the old layer stays fully drawn under the new one.
        fade.setCrossFadeEnabled(true);
        imageView.setImageDrawable(fade);
        fade.startTransition(FADE_MS);
    }
}
