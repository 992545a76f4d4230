/*
 * Holds one dynamic for list display: author, text, images or voice, topic, counts, promotion
 * details and a list item type. It implements the adapter library's MultiItemEntity, so a
 * multi-type list picks the row layout from getItemType, which returns itemType. The setters write
 * single fields without checks.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class DynamicsEntity implements MultiItemEntity {
    public int dynamicId;
    public boolean promote;
    public TrendCustomerInfoBean customerInfoDto;
    /**
     * Inside this class, DynamicReviewsEntity means the nested class below, not the top-level
     * class of the same name in this package, so these entries have fewer fields.
     */
    public List<DynamicReviewsEntity> dynamicReviews;
    public String dynamicText;
    public List<TrendCustomerInfoBean> customerInfoDOList;
    public String keyWord;
    public int keyWordId;
    public String topicTitle;
    public int topicId;
    public int dynamicType;
    public int promoteStatus;
    public ImgUrlBean imgUrl;
    public long listenVoiceCount;
    public String voiceUrl;
    public String voiceBackgroudImageUrl;
    /**
     * voiceTime is a String here, while DynamicDto sends it as an int.
     */
    public String voiceTime;
    public TopicListBannerBean mTopicListBannerBean;
    public int promoteProductType;
    public int rank;
    public String promoteCity;
    public List<String> promoteDateList;
    public long pageViewCount;
    public String payPrice;
    public DynamicDto.AddressEntity address;
    public String createdDate;
    public int reviewCount;
    public long shareCount;
    public long likeCount;
    public long giftCount;
    public boolean isMostPop;
    public boolean isPromote;
    public int dynamicStatus;
    public boolean followMySelf;
    public boolean likeMySelf;
    /**
     * The no-argument constructor leaves itemType 0, so a dynamic built that way reports type 0
     * until setItemType changes it.
     */
    public int itemType;
    public String showTime;
    public String orderNum;
    public int dynamicPromoteTradeId;
    public String promoteTime;

    public void setPromote(boolean promote) {
        this.isPromote = promote;
    }

    public void setPromoteStatus(int promoteStatus) {
        this.promoteStatus = promoteStatus;
    }

    public void setPromoteProductType(int promoteProductType) {
        this.promoteProductType = promoteProductType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPromoteCity(String promoteCity) {
        this.promoteCity = promoteCity;
    }

    public void setPromoteDateList(List<String> promoteDateList) {
        this.promoteDateList = promoteDateList;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setDynamicPromoteTradeId(int dynamicPromoteTradeId) {
        this.dynamicPromoteTradeId = dynamicPromoteTradeId;
    }

    public void setPromoteTime(String promoteTime) {
        this.promoteTime = promoteTime;
    }

    public DynamicsEntity() {
    }

    /**
     * A list row that is not a dynamic from the backend (a banner or promotion slot).
     */
    public DynamicsEntity(int itemType) {
        // Every other field stays at its default: null, 0 or false.
        this.itemType = itemType;
    }

    /**
     * A slimmer review shape than the top-level DynamicReviewsEntity: author and replied-to
     * customer are TrendCustomerInfoBean, and there are no review ids or like data.
     */
    public static class DynamicReviewsEntity {
        public TrendCustomerInfoBean interactiveCustomerInfo;
        public TrendCustomerInfoBean customerInfo;
        public String reviewText;
        public int reviewType;
        public String reviewVoiceTime;
        public int dynamicId;
    }

    public static class ImgUrlBean {
        public List<String> imgUrls;
    }
}
