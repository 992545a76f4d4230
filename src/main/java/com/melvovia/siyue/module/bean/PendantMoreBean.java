/*
 * One list of ChoiceListBean entries plus a single display text string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class PendantMoreBean {
    public List<ChoiceListBean> dataList;
    public String vipPhotoPendantIndexText;
}
