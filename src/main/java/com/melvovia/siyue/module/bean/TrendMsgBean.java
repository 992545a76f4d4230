/*
 * One message entry: photo, VipCustomer and nickname, dynamic type and image, review text and
 * time, an operate type and two int ids.
 */
package com.melvovia.siyue.module.bean;

public class TrendMsgBean {
    public String photo;
    public VipCustomer vipCustomerResDto;
    public int dynamicType;
    public String voiceBackgroudImageUrl;
    public String dynamicImage;
    public String nickName;
    public String reviewTime;
    public int dynamicOperateType;
    public String reviewContent;
    public String customerId;
    public int dynamicId;
    public int id;
}
