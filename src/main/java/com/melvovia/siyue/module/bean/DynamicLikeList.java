/*
 * Wraps a list of like entries typed TrendDetailData.DynamicLikeItemsEntity.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicLikeList {
    public List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItemList;
}
