/*
 * Wraps a list of listen entries typed TrendDetailData.DynamicListenItemsEntity.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicListenList {
    public List<TrendDetailData.DynamicListenItemsEntity> dynamicVoiceListenList;
}
