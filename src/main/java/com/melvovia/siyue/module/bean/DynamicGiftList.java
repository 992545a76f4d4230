/*
 * Wraps a list of gift entries typed TrendDetailData.DynamicGiftsEntity.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicGiftList {
    public List<TrendDetailData.DynamicGiftsEntity> dynamicGiftResList;
}
