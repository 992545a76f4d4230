/*
 * Builds the body for posting a photo or a voice dynamic with address, type, customer and text.
 * Each kind has a base constructor; the topic and key-word forms call their base form first and
 * then set one extra field. dynamicNoticeCustomerIdReq is set by no constructor and stays null
 * unless assigned.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicDto {
    public AitIdList dynamicNoticeCustomerIdReq;
    public ImgUrlEntity imgUrl;
    public AddressEntity address;
    public int dynamicType;
    public int topicId;
    public String keyWord;
    public int customerId;
    public String dynamicText;
    public String voiceBackgroudImageUrl;
    public int voiceTime;
    public String voiceUrl;

    /**
     * A photo dynamic posted under a topic.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, int topicId, int customerId, String dynamicText) {
        // dynamicType, topicId and customerId are adjacent ints, so swapped arguments compile
        // silently; topicId is set after delegation because the base constructor leaves it 0.
        this(imgUrl, address, dynamicType, customerId, dynamicText);
        this.topicId = topicId;
    }

    /**
     * A photo dynamic with a key word.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, String keyWord, int customerId, String dynamicText) {
        this(imgUrl, address, dynamicType, customerId, dynamicText);
        this.keyWord = keyWord;
    }

    /**
     * Base photo form: keyWord and every voice field stay null or 0.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, int customerId, String dynamicText) {
        this.imgUrl = imgUrl;
        this.address = address;
        this.dynamicType = dynamicType;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    /**
     * A voice dynamic with a key word.
     */
    public DynamicDto(String keyWord, AddressEntity address, int customerId, int dynamicType, String dynamicText, String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        // keyWord comes first as a String, which keeps this overload apart from the photo forms;
        // it is set after the base voice constructor returns.
        this(address, customerId, dynamicType, dynamicText, voiceBackgroudImageUrl, voiceTime, voiceUrl);
        this.keyWord = keyWord;
    }

    /**
     * A voice dynamic: voiceTime in seconds, voiceUrl the uploaded recording.
     */
    public DynamicDto(AddressEntity address, int customerId, int dynamicType, String dynamicText, String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        // Base voice form: imgUrl stays null and topicId 0.
        this.address = address;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    public static class AddressEntity {
        public String city;
        public String province;

        /**
         * Arguments run province then city, the reverse of the field declaration order.
         */
        public AddressEntity(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    public static class AitIdList {
        public List<Integer> customerIds;

        public AitIdList(List<Integer> customerIds) {
            this.customerIds = customerIds;
        }
    }

    public static class ImgUrlEntity {
        public List<PhotoBean> imgUrls;

        public ImgUrlEntity(List<PhotoBean> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }
}
