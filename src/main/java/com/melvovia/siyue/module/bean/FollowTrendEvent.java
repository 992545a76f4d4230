/*
 * Carries a customer id and an isFollow flag, both set by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class FollowTrendEvent {
    public int customerId;
    public boolean isFollow;

    public FollowTrendEvent(int customerId, boolean isFollow) {
        this.customerId = customerId;
        this.isFollow = isFollow;
    }
}
