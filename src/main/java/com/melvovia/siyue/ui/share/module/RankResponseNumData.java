/*
 * Holds the user's own ranking and the list of ranking rows, each one a RankListBean.
 */
package com.melvovia.siyue.ui.share.module;

import java.util.List;

public class RankResponseNumData {
    //    myRanking       我的排名
//    shareNumberRankingItemList      排名列表
    public String myRanking;

    public List<RankListBean> shareNumberRankingItemList;
}
