/*
 * Gathers one dynamic's data: its author as a TrendDetailCustomerInfoDto, lists of gifts, likes,
 * reviews and listen entries, counters as longs, the booleans likeMySelf and followMySelf, and its
 * text, voice, topic and image content. Each nested gift, like and listen entry pairs a
 * TrendDetailCustomerInfoDto with an int id and a time string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TrendDetailData {
    public TrendDetailCustomerInfoDto customerInfoDto;
    public List<DynamicGiftsEntity> dynamicGifts;
    public List<DynamicLikeItemsEntity> dynamicLikeItems;
    public List<DynamicReviewsEntity> dynamicReviews;
    public String createdDate;
    /**
     * The address and image types are nested classes of DynamicDto and DynamicsEntity, reused here
     * rather than redefined.
     */
    public DynamicDto.AddressEntity address;
    public long reviewCount;
    public long likeCount;
    public long giftCount;
    public long pageViewCount;
    public long shareCount;
    public boolean likeMySelf;
    public boolean followMySelf;
    public int dynamicStatus;
    public int dynamicType;
    public String dynamicText;
    /**
     * A list of TrendCustomerInfoBean, a different profile type from customerInfoDto above.
     */
    public List<TrendCustomerInfoBean> customerInfoDOList;
    public String keyWord;
    public int keyWordId;
    public String topicTitle;
    public int topicId;
    public String listenVoiceCount;
    public String voiceUrl;
    public String voiceBackgroudImageUrl;
    /**
     * voiceTime and listenVoiceCount are strings, unlike the long counters above.
     */
    public String voiceTime;
    public int dynamicId;
    public DynamicsEntity.ImgUrlBean imgUrl;
    public List<DynamicListenItemsEntity> dynamicVoiceListenList;

    public static class DynamicGiftsEntity {
        public TrendDetailCustomerInfoDto customerInfo;
        public int dynamicGiftId;
        public GiftBean giftItem;
        public String createdDate;
    }

    public static class DynamicLikeItemsEntity {
        public TrendDetailCustomerInfoDto customerInfoDtoLike;
        public int dynamicLikeId;
        public String createdDate;
    }

    public static class DynamicListenItemsEntity {
        public TrendDetailCustomerInfoDto customerInfo;
        public int dynamicVoiceListId;
        public String listenTime;
    }
}
