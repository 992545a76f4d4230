/*
 * Label name, application video and cover, and a status that is compared with the constants 1 and
 * 4.
 */
package com.melvovia.siyue.module.bean;

public class LabelCustomer {

    public static final int LABEL_NORMAL = 1;

    public static final int LABEL_ING = 4;  // 标签认证中

    public String labelApplyVideoCoverUrl;
    public String labelApplyVideoUrl;
    public String labelName;
    public int labelStatus; // 标签认证状态

}
