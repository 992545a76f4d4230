/*
 * Wraps a single list of RankInfoBean entries in the field rankingListDtos.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class RankInfoList {
    public List<RankInfoBean> rankingListDtos;
}
