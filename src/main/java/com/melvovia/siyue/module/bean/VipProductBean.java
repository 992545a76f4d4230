/*
 * A list of nested VipProductListBean products, each with an int id, a name, a price kept as a
 * string, and two descriptions.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class VipProductBean {
    public List<VipProductListBean> vipProductList;

    public static class VipProductListBean {
        public String vipName;
        public String vipPrice;
        public int id;
        public String description;
        public String vipBuyDescription;
    }
}
