/*
 * Holds one review: its ids, a like flag and like count, the author, the replied-to customer, the
 * type, and text or voice. reviewVoiceTime is a String here, unlike the int in DynamicReviewDto.
 */
package com.melvovia.siyue.module.bean;

public class DynamicReviewsEntity {
    public int reviewId;
    public int dynamicId;
    public boolean myReviewLikeStatus;
    public int reviewLikeNumber;
    public CustomerInfoEntity customerInfo;
    public int position;
    public String reviewVoiceUrl;
    public InteractiveCustomerInfoEntity interactiveCustomerInfo;
    public int reviewType;
    public String reviewVoiceTime;
    public String createdDate;
    public String reviewText;

    public static class CustomerInfoEntity {
        public int customerId;
        public String nickName;
        public String photo;
        public String vipPhotoPendantUrl;
    }

    public static class InteractiveCustomerInfoEntity {
        public int customerId;
        public String nickName;
    }
}
