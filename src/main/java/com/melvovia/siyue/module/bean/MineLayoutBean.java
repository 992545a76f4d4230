/*
 * Pairs a label text with an int icon resource id.
 */
package com.melvovia.siyue.module.bean;

import javax.annotation.Resource;

public class MineLayoutBean {

    public String labelName;
    public @Resource
    int ic_resid;


    public MineLayoutBean(String labelName, int ic_resid) {
        this.labelName = labelName;
        this.ic_resid = ic_resid;
    }
}
