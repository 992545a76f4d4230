package com.melvovia.siyue.module.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization also writes the data map, and it fails with NotSerializableException if that
 * map's class is not serializable.
 */
public class LoginPhoneBean implements Serializable {

    public int loginType;//0：手机加验证码登录，1：账号加密码登陆，2：微信登录，3：QQ登录，4：微博登录
    public String deviceModel;//手机机型，例：oppoR11Plus
    public String account;//手机号/账号
    public String password;//密码/验证码
    public String regId;//极光ID
    public String otherName;//nickName
    public String reviewCode;//审核code
    public Map<String, String> data;  // 微信openid,  支付宝拿userid ,qq uid之类
    public String accessToken;
    public String refreshToken;
    /**
     * Coordinates are Strings here but doubles in LastLoginBean.
     */
    public String latitude; // 当前位置纬度
    public String longitude; // 当前位置经度
    public String loginProvince; // 登录省
    public String loginCity; // 登录城市
    public String loginCountry; // 登录国家
    public String bandMobile; // 需要绑定手机号码
    public String shareCode; // 分享码
    public String ip;
    public String rewardCustomerId; // 获取的推广ID
}
