/*
 * Lists exchangeable products; each has a name, a price string, an image, a string id, an int
 * stock, a remark and a label.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class NoteProductBean {
    public List<ProductListBean> productList;

    public static class ProductListBean {
        public String productName;
        public String exchangeProductPrice;
        public String imgUrl;
        public String id;
        public int stock;
        public String remark;
        public String label;
    }
}
