/*
 * Links a customerId and score string to a ranking number and a RankInfoBean.
 */
package com.melvovia.siyue.module.bean;

public class RankIdBean {
    public String customerId;
    public RankInfoBean rankInfoBean;
    public int ranking;
    public String score;
}
