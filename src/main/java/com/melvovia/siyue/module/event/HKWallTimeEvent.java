/*
 * Carries one hkTime value, held as a string rather than a number.
 */
package com.melvovia.siyue.module.event;

public class HKWallTimeEvent {
    public String hkTime;

    public HKWallTimeEvent(String hkTime) {
        this.hkTime = hkTime;
    }
}
