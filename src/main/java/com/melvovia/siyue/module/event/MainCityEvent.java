/*
 * Carries two ints; the constructor takes mustCityQueryStatus first, opposite to the field order.
 */
package com.melvovia.siyue.module.event;

public class MainCityEvent {
    public int countryQueryType;
    public int mustCityQueryStatus;

    public MainCityEvent(int mustCityQueryStatus, int countryQueryType) {
        this.mustCityQueryStatus = mustCityQueryStatus;
        this.countryQueryType = countryQueryType;
    }
}
