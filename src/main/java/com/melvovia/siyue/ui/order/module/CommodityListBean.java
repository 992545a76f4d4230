/*
 * A list of purchasable items. Each item has an id, price, pay mode, coin count, coinPresent and
 * coin unit.
 */
package com.melvovia.siyue.ui.order.module;

import java.util.List;

public class CommodityListBean {
    public List<ListEntity> list;

    public static class ListEntity {
        public int payMode;
        public String price;
        public long id;
        public int coin;
        public String coinUnit;
        public int coinPresent;
        public String tapechatNum;
    }
}
