/*
 * Launches PictureSelector's image gallery for an activity in two setups. pickPhotos picks one or
 * many uncropped photos, and openAlbum and openPicker only delegate to it. openGallery picks a
 * single photo and crops it. Both setups draw thumbnails and previews through the one
 * GlideImageEngine instance.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector's photo gallery; the chosen photos come back to the activity's
 * onActivityResult under requestCode (read them with PictureSelector.obtainMultipleResult).
 */
public class PhotoPicker {

    /** Up to maxCount photos. */
    public static void pickPhotos(Activity activity, int requestCode, int maxCount) {
        // The value of maxCount chooses the mode. With 9 the gallery is multiple-select up to 9,
        // while 1, 0 or a negative count gives single select, and maxSelectNum is clamped to at
        // least 1. isCamera(true) adds a camera entry, and isGif(false) hides GIFs.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.INSTANCE)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(Math.max(1, maxCount))
                .isCamera(true)
                .isGif(false)
                .forResult(requestCode);
    }

    /**
     * Identical to pickPhotos with the same arguments.
     */
    public static void openAlbum(Activity activity, int requestCode, int maxCount) {
        pickPhotos(activity, requestCode, maxCount);
    }

    /** One photo, cropped. */
    public static void openGallery(Activity activity, int requestCode) {
        // Cropped with UCrop: the callers (avatar, album photo) read LocalMedia.getCutPath().
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideImageEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE).isCamera(true).isGif(false).isEnableCrop(true).forResult(requestCode);
    }

    /**
     * Always one uncropped photo. Use openGallery when a cropped path is needed.
     */
    public static void openPicker(Activity activity, int requestCode) {
        pickPhotos(activity, requestCode, 1);
    }

    /** The gallery's thumbnails and previews, loaded with Glide. */
    private static class GlideImageEngine implements ImageEngine {
        /**
         * A single stateless engine, shared by every picker call.
         */
        static final GlideImageEngine INSTANCE = new GlideImageEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view and the completion callback go unused, so this loads into
            // imageView exactly like the plain form.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells are centre-cropped, so each thumbnail fills its cell instead of being
            // letterboxed.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
