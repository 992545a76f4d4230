/*
 * Carries one filePath string given to its only constructor.
 */
package com.melvovia.siyue.module.event;

public class MusicEffEvent {
    public String filePath;

    public MusicEffEvent(String filePath) {
        this.filePath = filePath;
    }
}
