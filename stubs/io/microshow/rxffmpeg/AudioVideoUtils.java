// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its codec is native).
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;

public class AudioVideoUtils {
    /** The media's duration in microseconds (as its callers divide it), 0 when unknown. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
