/*
 * Promotion products in two lists, dynamic and person, with three URL strings beside them. Both
 * nested item classes hold the same four fields: name, int id, int dynamicPromoteType and int
 * price.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class AdPromoteProductList {
    public String dynamicExampleUrl;
    public String protocolUrl;
    public String personExampleUrl;
    public List<DynamicProductListBean> dynamicProductList;
    public List<PersonProductListBean> personProductList;

    public static class DynamicProductListBean {
        public String productName;
        public int productId;
        public int dynamicPromoteType;
        public int price;
    }

    public static class PersonProductListBean {
        public int dynamicPromoteType;
        public String productName;
        public int productId;
        public int price;
    }
}
