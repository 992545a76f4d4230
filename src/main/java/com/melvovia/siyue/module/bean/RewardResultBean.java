/*
 * A page of RewardBean items plus an int lastPageType marker.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class RewardResultBean {
    public List<RewardBean> rewardItemDtoList;
    public int lastPageType;
}
