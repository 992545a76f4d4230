/*
 * Carries a musicUrl and an int type; the constructor takes the URL first.
 */
package com.melvovia.siyue.module.event;

public class HKWallPlayUrlEvent {
    public int type;
    public String musicUrl;

    public HKWallPlayUrlEvent(String musicUrl, int type) {
        this.musicUrl = musicUrl;
        this.type = type;
    }
}
