/*
 * Holds a user profile as the API returns it, with label details nested in a LabelCustomer.
 * convertDB flattens it into an IMUserBean, copying the label name and status out as plain fields.
 */
package com.melvovia.siyue.module.bean;

public class IMAPIUserBean {
    public String customerId;
    public String photo; // 头像
    public String nickName; // 昵称 姓名
    public String sex;
    public int relation; // 是不是好友

    public String vipStatus;
    public int vipGrade;
    public String vipIconUrl;
    public String vipPhotoPendantUrl;

    public String blackRelation;

    public LabelCustomer labelCustomerResDto;   // 标签信息

    public IMUserBean convertDB() {
        String labelName = "";
        int labelStatus = 0;
        // With no label object, the result gets an empty label name and label status 0.
        if (labelCustomerResDto != null) {
            labelName = labelCustomerResDto.labelName;
            labelStatus = labelCustomerResDto.labelStatus;
        }
        return new IMUserBean(customerId, photo, nickName, sex, relation, vipStatus, vipGrade, vipIconUrl,vipPhotoPendantUrl, blackRelation,labelName,labelStatus);
    }
}
