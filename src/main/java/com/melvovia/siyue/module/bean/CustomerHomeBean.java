/*
 * Aggregates one customer's data: base info, extended info, label, VIP data, dynamic list, watch
 * count, gifts received and sent, anchor attributes, fans number, visit list and label video URLs.
 * Many values, such as online and fees, arrive as strings, so readers parse them themselves.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class CustomerHomeBean {
    public String relation;
    public BaseInfo baseInfo;
    public CustomerExtInfoDto customerExtInfoDto;
    public LabelCustomer labelCustomerResDto;
    public String vipStatus;
    public int vipGrade;
    public TrendListData dynamicListDto;
    public WatchInfo watchInfo;
    public String labelApplyVideoCoverUrl;
    public String fansNumber;
    public String labelApplyVideoUrl;
    /**
     * receiveGiftInfo and sendGiftInfo share the GiftInfo type.
     */
    public GiftInfo receiveGiftInfo;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public GiftInfo sendGiftInfo;
    public List<String> visitList;
    public boolean ableToClickVisitListByOther;

    public static class BaseInfo {
        public String sex;
        public String nickName;
        public String photo;
        public String remark;
        public String birthday;
        public String job;
        public String rateOfCall;
        /**
         * Integer rather than int, so an absent value stays null, and unboxing it unchecked throws
         * NullPointerException.
         */
        public Integer plate;
        public String online;
        public String videoOnOff;
        public String callBusy;
        public String videoCollectFees;
        public String album;
        public String authentication;
        public String chatTheme;
    }

    /**
     * CustomerInfoBean also uses this type as a field.
     */
    public static class CustomerExtInfoDto {
        public String signature;
        public String currentCity;
        public String registerCity;
        public int privateStatus;
    }

    /**
     * Gifts received or sent: the count and the images to show.
     */
    public static class GiftInfo {
        public int amount;
        public List<String> imageList;
    }

    public static class WatchInfo {
        public int amount;
    }
}
