/*
 * Adapts a local user record to the NIM SDK's NimUserInfo interface. Account, name and avatar come
 * from customerId, nickName and photo, while email, mobile and both extension getters always
 * return null. The VIP and label fields are extra and are not exposed through the interface.
 */
package com.melvovia.siyue.module.bean;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class NimUserInfoImp implements NimUserInfo {

    public String customerId;
    public String nickName; // 呢称
    public String photo; // 头像
    public String age; // 年龄
    public String sex;
    public String signature; // 签名
    public String vipStatus;
    public int vipGrade;
    public String vipPhotoPendantUrl;
    public String labelName;   // 标签名称
    public int labelStatus;

    /**
     * signature is not a parameter, so getSignature returns null until the public field is
     * assigned.
     */
    public NimUserInfoImp(String customerId, String nickName, String photo, String sex, String vipStatus, int vipGrade, String vipPhotoPendantUrl, String labelName, int labelStatus) {
        this.customerId = customerId;
        this.nickName = nickName;
        this.photo = photo;
        this.sex = sex;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    @Override
    public String getAccount() {
        return customerId;
    }

    @Override
    public String getName() {
        return nickName;
    }

    @Override
    public String getAvatar() {
        return photo;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Only the string "0" maps to FEMALE; anything else, including null or "1", gives MALE.
        // Calling equals on the literal avoids a null dereference.
        if ("0".equals(sex)) {
            return GenderEnum.FEMALE;
        }
        return GenderEnum.MALE;
    }

    @Override
    public String getEmail() {
        return null;
    }

    /**
     * The birthday slot returns the age field as stored.
     */
    @Override
    public String getBirthday() {
        return age;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getExtension() {
        return null;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return null;
    }
}
