/*
 * Flat user record for chat display: identity, avatar, VIP data, friend and block relation, and a
 * label name and status copied out of a nested label object. The three argument constructors each
 * fill a different subset of fields. Any field a constructor skips keeps its Java default, null or
 * 0. All fields are public, so the getters and setters are only a second route to the same state.
 */
package com.melvovia.siyue.module.bean;

public class IMUserBean {
    public String customerId;
    public String photo; // 头像
    public String nickName; // 昵称 姓名
    public String sex;
    public String vipStatus;
    public int vipGrade;
    /**
     * Friend relation as an int, unlike the String blackRelation; only setRelation or the
     * twelve-argument constructor fills it.
     */
    public int relation;
    public String vipIconUrl;
    public String vipPhotoPendantUrl;

    public String labelName;   // 标签名称
    public int labelStatus;

    public String blackRelation;

    /**
     * Leaves every field null or 0 until it is set directly or through the setters.
     */
    public IMUserBean() {
    }

    /**
     * Sets only identity, avatar, name and sex; relation, VIP, label and block fields stay null or
     * 0.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
    }

    /**
     * Fills profile, VIP and label fields but not relation, vipIconUrl or blackRelation, so
     * afterward those read as 0 or null.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex, String vipStatus, int vipGrade, String vipPhotoPendantUrl, String labelName, int labelStatus) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    /**
     * Sets all twelve fields. IMAPIUserBean.convertDB passes its arguments in exactly this order,
     * so reordering parameters of the same type, such as the adjacent Strings, would compile and
     * silently swap values there.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex, int relation, String vipStatus, int vipGrade, String vipIconUrl, String vipPhotoPendantUrl, String blackRelation, String labelName, int labelStatus) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.relation = relation;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipIconUrl = vipIconUrl;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.blackRelation = blackRelation;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getBlackRelation() {
        return blackRelation;
    }

    public void setBlackRelation(String blackRelation) {
        this.blackRelation = blackRelation;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public String getVipPhotoPendantUrl() {
        return vipPhotoPendantUrl;
    }

    public void setVipPhotoPendantUrl(String vipPhotoPendantUrl) {
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelStatus() {
        return labelStatus;
    }

    public void setLabelStatus(int labelStatus) {
        this.labelStatus = labelStatus;
    }
}
