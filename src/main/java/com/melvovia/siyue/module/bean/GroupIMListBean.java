/*
 * Holds a page of SendGroupIMBean history entries plus an int totalCount.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class GroupIMListBean {
    public List<SendGroupIMBean> historyList;
    public int totalCount;
}
