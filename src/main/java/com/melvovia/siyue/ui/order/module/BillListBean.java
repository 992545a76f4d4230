/*
 * One page of wallet bill entries. Each entry holds a coin change, its description, its creation
 * time and the coinAfter text.
 */
package com.melvovia.siyue.ui.order.module;

import java.util.List;

public class BillListBean {
    public List<ListEntity> list;

    public static class ListEntity {
        public String walletBillId;
        public String associatedSerialNo;
        public double coin;
        public String description;
        public long createTime;
        public String coinAfter;
        public int billType;
        public boolean needShow;
    }
}
