/*
 * Built with an eventType; musicUrl stays null until set separately.
 */
package com.melvovia.siyue.module.event;

public class HKWallEvent {
    public int eventType;
    public String musicUrl;

    public HKWallEvent(int eventType) {
        this.eventType = eventType;
    }
}
