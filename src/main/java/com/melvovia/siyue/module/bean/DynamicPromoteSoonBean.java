/*
 * Lists upcoming promotions; each item pairs an order number and a display time string with the
 * full DynamicsEntity.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicPromoteSoonBean {
    public List<DynamicPromoteSoonItemListBean> dynamicPromoteSoonItemList;

    public static class DynamicPromoteSoonItemListBean {
        public String orderNo;
        public DynamicsEntity dynamicDetailDto;
        public String showTime;
    }
}
