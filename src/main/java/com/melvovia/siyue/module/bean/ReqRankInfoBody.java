/*
 * Wraps the customerIds list passed in; the list itself is stored, not copied.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ReqRankInfoBody {
    public List<String> customerIds;

    public ReqRankInfoBody(List<String> customerIds) {
        this.customerIds = customerIds;
    }
}
