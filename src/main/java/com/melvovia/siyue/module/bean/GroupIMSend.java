/*
 * Pairs a send id with a list of customer ids; the constructor stores the list reference as given,
 * without copying it.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class GroupIMSend {
    public String sendId;
    public List<String> customerIds;

    public GroupIMSend(String sendId, List<String> customerIds) {
        this.sendId = sendId;
        this.customerIds = customerIds;
    }
}
