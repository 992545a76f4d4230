/*
 * Has no fields of its own; the nested ProductListBean holds one product with an int price.
 */
package com.melvovia.siyue.module.bean;

public class DynamicPromoteProductList {

    public static class ProductListBean {
        public int dynamicPromoteType;
        public String productName;
        public int price;
        public int productId;
    }
}
