/*
 * Lists past exchanges; each entry holds an int status, and the product, price, time, courier and
 * delivery details are all strings.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ExchangeHistoryBean {
    public List<ProductHistoryBean> exchangeProductHistoryList;

    public static class ProductHistoryBean {
        public int exchangeStatus;
        public String createTime;
        public String productName;
        public String exchangePrice;
        public String expressName;
        public String expressNo;
        public String addressDetail;
        public String mobile;
        public String receiveName;
    }
}
