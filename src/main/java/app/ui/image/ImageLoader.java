/*
 * Static helpers start image loads into an ImageView through request builders from ImageRequests,
 * each adding its own options: cross-fade, blur, circle or rounded crop, error and placeholder
 * images, or no caching. Most helpers first return when the context or view is null or the context
 * is a destroyed Activity, and three also return while PrefsUtil reports image loading disabled.
 * Helpers wrapped in try print and swallow any exception, so the view keeps what it showed. The
 * blur helpers and loadCircleResId inspect the view's tag, and when it holds a SingleRequest whose
 * model matches the new url they return, so an unchanged image is not reloaded.
 */
package app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.share.PrefsUtil;
import app.share.LogUtils;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Marked for a single shared instance under injection, though every method is static and needs no
 * instance.
 */
@Singleton
public final class ImageLoader{
    public static final String TAG = "ImageLoader";

    @Inject
    public ImageLoader() {

    }

    /**
     * Cross-fades the url into the view with a request tied to the Activity; a null or destroyed
     * Activity ends the call before any request is built.
     */
    public static void loadActivity(Activity activity, String url, ImageView imageView) {
        try {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ImageRequests.fromActivity(activity).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            // A failure while building or starting the request is only printed; the view keeps its
            // current drawable.
            e.printStackTrace();
        }
    }

    /**
     * The Integer goes to the load(Integer) overload, which treats it as a drawable resource id
     * rather than a url.
     */
    public static void loadResId(Context context, Integer url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Only an Activity has a destroyed state, so application or service contexts skip this
        // check and load directly.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadSafe, but the drawable resource error is shown when the url fails to load.
     */
    public static void loadWithError(Context context, String url, int error, ImageView imageView) {
        // Image loading is skipped entirely while this flag is set
        if (PrefsUtil.isImageLoadDisabled()) {
            return;
        }
        // Guards run in this order: the disabled flag first, then null arguments, then a destroyed
        // Activity.
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(error)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain cross-faded url load with every guard used in this class: disabled flag, null
     * arguments and destroyed Activity.
     */
    public static void loadSafe(Context context, String url, ImageView imageView) {
        if (PrefsUtil.isImageLoadDisabled()) {
            return;
        }
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches afresh on every call: memory and disk caches are neither read nor written, so a
     * changed image behind the same url always shows.
     */
    public static void loadWithFadeNoCache(Activity activity, String url, ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        // Cross-fade lasts 300 ms; enabling cross-fade fades the old drawable out while the new
        // one fades in, instead of drawing the new one over it.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        ImageRequests.fromActivity(activity).load(url)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.with(crossFadeFactory))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Same cache bypass as loadWithFadeNoCache but with no guards, no transition and no try, so
     * any exception reaches the caller.
     */
    public static void loadNoCache(Context context, String url, ImageView imageView) {
        ImageRequests.fromContext(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Blurs the url's image; if that load fails, errorUrl is loaded with the same blur and
     * cross-fade, so the fallback looks like the primary.
     */
    public static void loadBlurredWithFallback(Context context, String url, String errorUrl, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            // Skip reloading when the view's pending request already targets this url
            Object tag = imageView.getTag();
            // A view with a load in flight or done holds its SingleRequest as tag; any other tag,
            // or none, goes straight to a new load.
            if (tag != null && tag instanceof SingleRequest) {
                Class<? extends SingleRequest> aClass = ((SingleRequest) tag).getClass();
                try {
                    // getDeclaredField searches only the tag's own class, so a missing field
                    // throws and the catch below lets the load go ahead.
                    Field model = aClass.getDeclaredField("model");
                    model.setAccessible(true);
                    SingleRequest singleRequest = (SingleRequest) tag;
                    // Example: tag model "a/b.jpg" and url "a/b.jpg" return at once; url "a/c.jpg"
                    // logs the old model and reloads. A null model or null url throws here and is
                    // caught, so the load proceeds.
                    String url1 = model.get(singleRequest).toString();
                    if (url.equals(url1)) {
                        return;
                    }
                    LogUtils.log("   ===  aaa " + url1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("   tag    === " + imageView.getTag());

            // Blur radius 25 on the image downsampled by 10, a heavy blur; loadBlurred uses 6 and
            // 3 for a lighter one.
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(25, 10));
            // The error request starts only when the primary load fails, and carries its own blur
            // and cross-fade since it does not inherit the primary's options.
            ImageRequests.fromContext(context).load(url)
                    .error(Glide.with(context).load(errorUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lighter blur than the other blur helpers, with the same duplicate-url check before loading.
     */
    public static void loadBlurred(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                Class<? extends SingleRequest> aClass = ((SingleRequest) tag).getClass();
                try {
                    Field model = aClass.getDeclaredField("model");
                    model.setAccessible(true);
                    SingleRequest singleRequest = (SingleRequest) tag;
                    String url1 = model.get(singleRequest).toString();
                    if (url.equals(url1)) {
                        return;
                    }
                    LogUtils.log("   ===  aaa " + url1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("   tag    === " + imageView.getTag());

            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(6, 3));
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The errorUrl fallback is loaded unblurred and without transition, only when the primary url
     * fails.
     */
    public static void loadWithFallbackUrl(Context context, String url, String errorUrl, ImageView imageView) {
        if (PrefsUtil.isImageLoadDisabled()) {
            return;
        }
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .error(Glide.with(context).load(errorUrl))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No null or destroyed checks, so a null view throws inside the try and is only printed.
     */
    public static void loadCircleResId(Context context, Integer url, ImageView imageView) {
        try {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                Class<? extends SingleRequest> aClass = ((SingleRequest) tag).getClass();
                try {
                    Field model = aClass.getDeclaredField("model");
                    model.setAccessible(true);
                    SingleRequest singleRequest = (SingleRequest) tag;
                    String url1 = model.get(singleRequest).toString();
                    // The resource id is turned into text for the match, e.g. 42 becomes "42" and
                    // null becomes "null", then compared with the tag model's text.
                    if (String.valueOf(url).equals(url1)) {
                        return;
                    }
                    LogUtils.log("   ===  aaa " + url1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("   tag    === " + imageView.getTag());

            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a null view is checked; a null context throws inside the try and is printed. Blur
     * radius 25 uses the transformation's default sampling.
     */
    public static void loadBlurredWithError(Context context, String url, int error, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        try {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                Class<? extends SingleRequest> aClass = ((SingleRequest) tag).getClass();
                try {
                    Field model = aClass.getDeclaredField("model");
                    model.setAccessible(true);
                    SingleRequest singleRequest = (SingleRequest) tag;
                    String url1 = model.get(singleRequest).toString();
                    if (url.equals(url1)) {
                        return;
                    }
                    LogUtils.log("   ===  aaa " + url1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("   tag    === " + imageView.getTag());

            // Here the blur options come before the error drawable, which has no effect on what
            // each does.
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(25));
            ImageRequests.fromContext(context).load(url).transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .error(error)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same resource is shown while loading and on failure; asGif decodes the resource as an
     * animated GIF.
     */
    public static void loadGifWithPlaceholder(Context context, int url, int placeholder, ImageView imageView) {
        ImageRequests.fromContext(context).asGif().load(Integer.valueOf(url))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView, int placeholder) {
        // centerCrop scales the image to fill the view and crops what overflows; no guard or try,
        // so exceptions reach the caller.
        ImageRequests.fromContext(context).load(url)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Same blur strength as loadBlurredWithFallback with no fallback and no logging; here the
     * destroyed check sits inside the try.
     */
    public static void loadBlurredIfChanged(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        try {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                Class<? extends SingleRequest> aClass = ((SingleRequest) tag).getClass();
                try {
                    Field model = aClass.getDeclaredField("model");
                    model.setAccessible(true);
                    SingleRequest singleRequest = (SingleRequest) tag;
                    String url1 = model.get(singleRequest).toString();
                    if (url.equals(url1)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(25, 10));
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleResource(Context context, int url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            // Boxing with Integer.valueOf selects the load(Integer) resource overload.
            ImageRequests.fromContext(context).load(Integer.valueOf(url))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circle-cropped url load whose failure shows the drawable resource error.
     */
    public static void loadCircleWithError(Context context, String url, int error, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(error)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circle-cropped url load; with no error image set, a failed load leaves the view without this
     * image.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            ImageRequests.fromContext(context).load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a null context is checked; a null view or destroyed Activity throws to the caller since
     * there is no try.
     */
    public static void loadRoundedWithPlaceholder(Context context, String url, int placeholder, int radius, ImageView imageView) {
        if (context == null) {
            return;
        }
        // RoundedCorners takes its radius in pixels of the decoded bitmap, e.g. 16 rounds each
        // corner by 16 bitmap pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        ImageRequests.fromContext(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholder)
                .error(placeholder)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Rounded-corner url load with the full guards and try, but no placeholder or error image.
     */
    public static void loadRounded(Context context, String url, int radius, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        try {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            ImageRequests.fromContext(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
