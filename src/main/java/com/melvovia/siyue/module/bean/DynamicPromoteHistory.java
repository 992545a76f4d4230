/*
 * Holds a page of promotion history rows plus an int lastPageType. Each row carries the promoted
 * dynamic and its owner's info, with status, product type, a String price, rank, city, date
 * strings and a long view count.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicPromoteHistory {
    public List<HistoryListBean> dataList;
    public int lastPageType;

    public static class HistoryListBean {
        public int promotePlateType;
        public DynamicsEntity dynamicDetailDto;
        public int promoteStatus;
        public int promoteProductType;
        public String payPrice;
        public int rank;
        public String orderNo;
        public List<String> promoteDateList;
        public TrendCustomerInfoBean customerInfoDto;
        public String promoteCity;
        public int dynamicPromoteTradeId;
        public long pageViewCount;
    }
}
