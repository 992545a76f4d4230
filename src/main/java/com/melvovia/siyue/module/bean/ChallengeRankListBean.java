/*
 * A PkRankItem list plus the own rank, win and loss counts as strings.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ChallengeRankListBean {
    public List<PkRankItem> challengeRankList;
    public String mySelfRank;
    public String mySelfWinNum;
    public String mySelfLoseNum;
}
