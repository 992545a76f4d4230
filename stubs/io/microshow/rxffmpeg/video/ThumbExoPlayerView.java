// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its codec is native).
package io.microshow.rxffmpeg.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

/** Cuts count thumbnails, one every periodSec seconds, into the cache and hands each back. */
public class ThumbExoPlayerView extends FrameLayout {
    public interface IThumbCallback {
        void thumbCallback(String thumbPath, int index);
    }

    public ThumbExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path, int periodSec, int count, IThumbCallback callback) {
        File dir = getContext().getCacheDir();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                for (int i = 0; i < count; i++) {
                    Bitmap frame = retriever.getFrameAtTime(i * periodSec * 1000000L);
                    if (frame == null) continue;
                    File file = new File(dir, "thumb_" + i + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    int index = i;
                    main.post(() -> callback.thumbCallback(file.getAbsolutePath(), index));
                }
            } catch (Exception ignored) {
                // an unreadable video gives no thumbnails
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
