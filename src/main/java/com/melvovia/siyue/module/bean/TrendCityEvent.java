/*
 * Carries one int mustCityQueryStatus, given at construction time.
 */
package com.melvovia.siyue.module.bean;

public class TrendCityEvent {
    public int mustCityQueryStatus;

    public TrendCityEvent(int mustCityQueryStatus) {
        this.mustCityQueryStatus = mustCityQueryStatus;
    }
}
