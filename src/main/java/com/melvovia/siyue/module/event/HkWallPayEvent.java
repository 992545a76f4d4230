/*
 * Carries an int type and a customerId string, in that constructor order.
 */
package com.melvovia.siyue.module.event;

public class HkWallPayEvent {
    public int type;
    public String customerId;

    public HkWallPayEvent(int type, String customerId) {
        this.type = type;
        this.customerId = customerId;
    }
}
