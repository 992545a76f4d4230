/*
 * Login request by mobile number and verification code, with device, location and referral fields.
 */
package com.melvovia.siyue.module.bean;

public class LoginReqBean {
    /**
     * The number is held as a long, so leading zeros or a plus sign cannot be kept.
     */
    public long mobile;
    public String verificationCode;//验证码
    public String deviceModel;//手机机型，例：oppoR11Plus
    public String reviewCode;
    public String latitude; // 当前位置纬度
    public String longitude; // 当前位置经度
    public String loginProvince; // 登录省
    public String loginCity; // 登录城市
    public String loginCountry; // 登录国家
    public String shareCode; // 分享码
    public String rewardCustomerId; // 获取的推广ID

    /**
     * Sets only the four credential and device fields; the location, share and referral fields
     * stay null until assigned.
     */
    public LoginReqBean(long mobile, String verificationCode, String reviewCode, String deviceModel) {
        this.deviceModel = deviceModel;
        this.mobile = mobile;
        this.reviewCode = reviewCode;
        this.verificationCode = verificationCode;
    }
}
