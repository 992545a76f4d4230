// Stand-in for Umeng share and sign-in (com.umeng.umsdk share-core is not served): a share answers as
// cancelled; a sign-in answers with the identity a run gives it (identities), cancelled by default.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public final Object source;
    public String title;
    public String description;
    public UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
