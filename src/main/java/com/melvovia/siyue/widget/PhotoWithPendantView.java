/*
 * Frame layout that puts a circular photo under an optional pendant image. The pendant fills the
 * view and the photo is inset to 76% of the shorter side. The inset is recomputed whenever the
 * size changes.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.image.ImageLoader;

/**
 * A round profile photo with the user's VIP pendant (frame) drawn over it, when there is one.
 * The photo sits inset so the pendant can surround it.
 */
public class PhotoWithPendantView extends FrameLayout {
    private static final float PHOTO_SCALE = 0.76f;
    private final ImageView ivPhoto;
    private final ImageView ivPendant;

    public PhotoWithPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivPhoto = new ImageView(context);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The photo is added first and the pendant second, so the pendant draws over it.
        addView(ivPhoto, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivPendant = new ImageView(context);
        ivPendant.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPendant.setVisibility(GONE);
        addView(ivPendant, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Margin on each side is 12% of the shorter side. For example, a 100 px view gives 12 px,
        // leaving a 76 px photo.
        int inset = (int) (Math.min(w, h) * (1 - PHOTO_SCALE) / 2);
        LayoutParams lp = (LayoutParams) ivPhoto.getLayoutParams();
        lp.setMargins(inset, inset, inset, inset);
        // Setting the params back requests a new layout with the new margins.
        ivPhoto.setLayoutParams(lp);
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public void setPhotoPendant(String pendantUrl) {
        if (TextUtils.isEmpty(pendantUrl)) {
            // The drawable is cleared so an earlier pendant does not reappear when the view is
            // shown again.
            ivPendant.setImageDrawable(null);
            ivPendant.setVisibility(GONE);
        } else {
            ivPendant.setVisibility(VISIBLE);
            ImageLoader.loadSafe(getContext(), pendantUrl, ivPendant);
        }
    }

    public void setPhotoAndPendant(String photoUrl, String pendantUrl) {
        // The photo is loaded cropped to a circle; the pendant is handled separately and may be
        // empty.
        ImageLoader.loadCircle(getContext(), photoUrl, ivPhoto);
        setPhotoPendant(pendantUrl);
    }
}
