/*
 * Holds bytes loaded and the total as longs; any ratio must guard against total being zero.
 */
package com.melvovia.siyue.module.event;

public class FileLoadEvent {
    public long bytesLoaded;
    public long total;

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public long getTotal() {
        return total;
    }
}
