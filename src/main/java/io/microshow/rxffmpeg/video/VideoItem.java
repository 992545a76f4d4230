/*
 * Immutable record of one video's title, path, duration in whole seconds and size, set once in the
 * constructor and read back through final getters.
 */
package io.microshow.rxffmpeg.video;

public class VideoItem {
    private final String title;

    private final int durationSec;

    private final String path;

    private final long size;

    /**
     * The parameter order is title, path, duration, size; title and path are both strings, so
     * passing them in swapped order still compiles.
     */
    public VideoItem(String title, String path, int durationSec, long size) {
        this.title = title;
        this.path = path;
        this.durationSec = durationSec;
        this.size = size;
    }

    public final int getDurationSec() {
        return this.durationSec;
    }

    public final String getPath() {
        return this.path;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getTitle() {
        return this.title;
    }
}
