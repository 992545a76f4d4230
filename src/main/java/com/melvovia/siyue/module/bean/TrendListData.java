/*
 * One page of DynamicsEntity items and of promoted items that each add a rank, plus paging,
 * city-query and total-size ints and a single dynamicItemDto.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TrendListData {
    public List<DynamicsEntity> dynamics;
    public List<DynamicPromoteBean> dynamicPromoteList;
    public int lastPageType;
    public int mustCityQueryStatus;
    public DynamicsEntity dynamicItemDto;
    public int totalSize;

    public static class DynamicPromoteBean {
        public DynamicsEntity dynamicListDto;
        public int rank;
    }
}
