/*
 * Collects a promotion purchase through setters: dates as strings, city, dynamic id and product
 * id. No setter validates or copies, so dateList keeps the caller's list reference.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicPromotePay {
    public List<String> dateList;
    public String promoteCity;
    public int dynamicId;
    public int productId;

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setPromoteCity(String promoteCity) {
        this.promoteCity = promoteCity;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
