/*
 * Lists selectable labels, each an id paired with its display name.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class LabelListBean {

    public List<LabelItemListBean> labelItemList;

    public static class LabelItemListBean {
        public int id;
        public String labelName;
    }
}
