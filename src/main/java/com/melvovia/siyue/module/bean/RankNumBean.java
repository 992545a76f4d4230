/*
 * A list of RankIdBean entries plus myRanking as an int and myCoin as a double.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class RankNumBean {
    public List<RankIdBean> rankIngCustomerIdAndScoreList;
    public int myRanking;
    public double myCoin;
}
