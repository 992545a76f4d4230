/*
 * Groups four separate ChoiceListBean lists with one shared vipPhotoPendantIndexText string; each
 * is a public field that stays null until set.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class PendantShopIndexBean {
    public List<ChoiceListBean> activityList;
    public List<ChoiceListBean> choiceList;
    public List<ChoiceListBean> newList;
    public List<ChoiceListBean> comingExpiredList;
    public String vipPhotoPendantIndexText;
}
