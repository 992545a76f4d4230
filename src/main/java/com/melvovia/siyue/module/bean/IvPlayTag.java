/*
 * Wraps one public flag saying whether something is playing.
 */
package com.melvovia.siyue.module.bean;

public class IvPlayTag {

    public IvPlayTag(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying;
}
