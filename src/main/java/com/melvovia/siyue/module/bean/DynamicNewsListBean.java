/*
 * Wraps one list of TrendMsgBean entries in the dynamicNewsList field.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicNewsListBean {
    public List<TrendMsgBean> dynamicNewsList;
}
