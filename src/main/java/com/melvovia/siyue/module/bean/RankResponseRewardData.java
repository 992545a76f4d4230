/*
 * Reward ranking rows, each a shareReward string and a photo, plus myRanking held as a string, not
 * an int.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class RankResponseRewardData {
    public List<ShareRewardRankingItemListBean> shareRewardRankingItemList;
    public String myRanking;

    public static class ShareRewardRankingItemListBean {
        public String shareReward;
        public String photo;
    }
}
