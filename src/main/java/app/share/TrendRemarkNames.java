/*
 * Overlays remark names that the user stored locally onto the customer entries inside server
 * response objects, so those entries show the user's own labels. Most public methods return an
 * RxJava Function that walks one response type and looks up each customer id with
 * DbManager.getInstance().getMarkName. When a record is found, the Function writes its remark into
 * the entry, changing the object in place and returning the same instance, so it can be passed to
 * operators such as map. The private helper applyCustomerRemarks handles a single trend and its
 * reviews, and both applyTrendRemarks and trendListRemarks reuse it. Entries with no stored record
 * keep the values the server sent.
 */
package app.share;

import androidx.annotation.NonNull;

import com.melvovia.siyue.module.bean.AccessListBean;
import com.melvovia.siyue.module.bean.ChallengeIndexBean;
import com.melvovia.siyue.module.bean.ChallengeListBean;
import com.melvovia.siyue.module.bean.ChallengeRankListBean;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.DynamicGiftList;
import com.melvovia.siyue.module.bean.DynamicLikeList;
import com.melvovia.siyue.module.bean.DynamicListenList;
import com.melvovia.siyue.module.bean.DynamicReviewsBean;
import com.melvovia.siyue.module.bean.DynamicReviewsEntity;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.PkItem;
import com.melvovia.siyue.module.bean.PkRankItem;
import com.melvovia.siyue.module.bean.SameCityBean;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;
import com.melvovia.siyue.module.bean.TrendDetailCustomerInfoDto;
import com.melvovia.siyue.module.bean.TrendDetailData;
import com.melvovia.siyue.module.bean.TrendLikeResponse;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.module.bean.VoiceHateListBean;
import com.melvovia.siyue.module.bean.WishRankBean;
import com.melvovia.siyue.module.db.MarkName;

import app.db.DbManager;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds only static factories and helpers, with no fields of its own. Each lookup queries
 * DbManager at the moment a Function runs, not when it is created, so a remark saved after a
 * Function is built is still picked up on its next apply.
 */
public class TrendRemarkNames {

    /**
     * Entry point for a single trend outside a stream. It forwards to applyCustomerRemarks, so
     * trend must be non-null because its review list is read without a check, while customer may
     * be null and is then skipped.
     */
    public static void applyTrendRemarks(DynamicsEntity trend, TrendCustomerInfoBean customer) {
        applyCustomerRemarks(trend, customer);
    }

    /**
     * Builds the Function for trend lists. It covers both the plain dynamics list and the promoted
     * entries, each of which wraps a trend in dynamicListDto.
     */
    @NonNull
    public static Function<TrendListData, TrendListData> trendListRemarks() {
        return new Function<TrendListData, TrendListData>() {
            @Override
            public TrendListData apply(TrendListData trendListData) {
                // A null payload is passed through untouched, so a stream carrying an empty body
                // does not fail here.
                if (trendListData != null) {
                    List<DynamicsEntity> dynamics = trendListData.dynamics;
                    List<TrendListData.DynamicPromoteBean> promoteList = trendListData.dynamicPromoteList;
                    if (dynamics != null) {
                        // Each trend is passed as the trend and also as its own customerInfoDto,
                        // so the author's remark and the reviewers' nicknames are resolved in one
                        // pass. Entries are dereferenced without a null check, so the list is
                        // expected to hold no nulls.
                        for (DynamicsEntity trend : dynamics) {
                            applyTrendRemarks(trend, trend.customerInfoDto);
                        }
                    }
                    if (promoteList != null) {
                        for (TrendListData.DynamicPromoteBean promoteBean : promoteList) {
                            // Promoted entries without a wrapped trend are skipped, unlike the
                            // plain list where every element is used.
                            if (promoteBean.dynamicListDto != null) {
                                applyTrendRemarks(promoteBean.dynamicListDto, promoteBean.dynamicListDto.customerInfoDto);
                            }
                        }
                    }
                }
                // Returns the same instance it received, now mutated, rather than a copy.
                return trendListData;
            }
        };
    }

    /**
     * Builds the Function for a trend detail page. It resolves names in four places in order: the
     * author, gift senders, likers, and both parties of each review. Each place guards its own
     * nulls, so a missing section only skips that section.
     */
    public static Function<TrendDetailData, TrendDetailData> trendDetailRemarks() {
        return new Function<TrendDetailData, TrendDetailData>() {
            @Override
            public TrendDetailData apply(TrendDetailData detail) throws Exception {
                if (detail != null) {
                    TrendDetailCustomerInfoDto detailCustomer = detail.customerInfoDto;
                    if (detailCustomer != null) {
                        int customerId = detailCustomer.customerId;
                        // The int id is turned into the lookup key by string concatenation, e.g.
                        // customerId 1024 becomes "1024", matching the form the string-id methods
                        // pass directly.
                        MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                        if (mark != null) {
                            // The author's remark goes into the separate remark field rather than
                            // replacing nickName, so the detail author keeps its server nickname
                            // next to the local label, while the other sections below overwrite
                            // nickName.
                            detailCustomer.remark = mark.remark;
                        }
                    }
                    List<TrendDetailData.DynamicGiftsEntity> dynamicGifts = detail.dynamicGifts;
                    if (dynamicGifts != null) {
                        // Gift senders have their nickName overwritten with the stored remark. A
                        // null gift entry or a null customerInfo skips only that entry.
                        for (TrendDetailData.DynamicGiftsEntity dynamicGiftsEntity : dynamicGifts) {
                            if (dynamicGiftsEntity != null) {
                                TrendDetailCustomerInfoDto customerInfoDto = dynamicGiftsEntity.customerInfo;
                                if (customerInfoDto != null) {
                                    int customerId = customerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoDto.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                    List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItems = detail.dynamicLikeItems;
                    if (dynamicLikeItems != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity dynamicLikeItemsEntity : dynamicLikeItems) {
                            if (dynamicLikeItemsEntity != null) {
                                // Like entries keep their customer in customerInfoDtoLike rather
                                // than customerInfo, so that is the field read here.
                                TrendDetailCustomerInfoDto customerInfoDto = dynamicLikeItemsEntity.customerInfoDtoLike;
                                if (customerInfoDto != null) {
                                    int customerId = customerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoDto.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                    List<DynamicReviewsEntity> dynamicReviews = detail.dynamicReviews;
                    if (dynamicReviews != null) {
                        for (DynamicReviewsEntity dynamicReviewsEntity : dynamicReviews) {
                            if (dynamicReviewsEntity != null) {
                                // A review can name a second party through
                                // interactiveCustomerInfo. That party is resolved first and
                                // independently, so a null on one side still lets the other side
                                // be renamed.
                                DynamicReviewsEntity.InteractiveCustomerInfoEntity interactiveCustomerInfoDto = dynamicReviewsEntity.interactiveCustomerInfo;
                                if (interactiveCustomerInfoDto != null) {
                                    int customerId = interactiveCustomerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        interactiveCustomerInfoDto.nickName = mark.remark;
                                    }
                                }
                                // The reviewer's own info is a different type from the interactive
                                // party's, but both expose an int customerId and a nickName, and
                                // are handled the same way.
                                DynamicReviewsEntity.CustomerInfoEntity customerInfoDto = dynamicReviewsEntity.customerInfo;
                                if (customerInfoDto != null) {
                                    int customerId = customerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoDto.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return detail;
            }
        };
    }

    /**
     * Builds the Function for a standalone page of likes. It applies the same per-entry rule as
     * the like section of trendDetailRemarks, read from dynamicLikeItemList.
     */
    public static Function<DynamicLikeList, DynamicLikeList> dynamicLikeRemarks() {
        return new Function<DynamicLikeList, DynamicLikeList>() {
            @Override
            public DynamicLikeList apply(DynamicLikeList dynamicLikeList) {
                if (dynamicLikeList != null) {
                    List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItems = dynamicLikeList.dynamicLikeItemList;
                    if (dynamicLikeItems != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity dynamicLikeItemsEntity : dynamicLikeItems) {
                            if (dynamicLikeItemsEntity != null) {
                                TrendDetailCustomerInfoDto customerInfoDto = dynamicLikeItemsEntity.customerInfoDtoLike;
                                if (customerInfoDto != null) {
                                    int customerId = customerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoDto.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return dynamicLikeList;
            }
        };
    }

    /**
     * Builds the Function for a standalone page of gifts. It applies the same rule as the gift
     * section of trendDetailRemarks, reading dynamicGiftResList.
     */
    public static Function<DynamicGiftList, DynamicGiftList> dynamicGiftRemarks() {
        return new Function<DynamicGiftList, DynamicGiftList>() {
            @Override
            public DynamicGiftList apply(DynamicGiftList dynamicGiftList) {
                if (dynamicGiftList != null) {
                    List<TrendDetailData.DynamicGiftsEntity> dynamicGifts = dynamicGiftList.dynamicGiftResList;
                    if (dynamicGifts != null) {
                        for (TrendDetailData.DynamicGiftsEntity dynamicGiftsEntity : dynamicGifts) {
                            if (dynamicGiftsEntity != null) {
                                TrendDetailCustomerInfoDto customerInfoDto = dynamicGiftsEntity.customerInfo;
                                if (customerInfoDto != null) {
                                    int customerId = customerInfoDto.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoDto.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return dynamicGiftList;
            }
        };
    }

    /**
     * Builds the Function for the same-city list. Ids here are already strings and are passed to
     * getMarkName as they are, with no conversion.
     */
    public static Function<SameCityBean, SameCityBean> sameCityRemarks() {
        return new Function<SameCityBean, SameCityBean>() {
            @Override
            public SameCityBean apply(SameCityBean sameCityBean) throws Exception {
                if (sameCityBean != null) {
                    List<SameCityBean.CustomerSameCityVOListBean> list = sameCityBean.customerSameCityVOList;
                    // The size check only skips the loop for an empty list, where iterating would
                    // do nothing anyway. Elements are then used without a null check, so the list
                    // is expected to hold no nulls.
                    if (list != null && list.size() > 0) {
                        // Iterates the field again rather than the local list, which refers to the
                        // same list, so the result is the same.
                        for (SameCityBean.CustomerSameCityVOListBean customerSameCityVOListBean : sameCityBean.customerSameCityVOList) {
                            String customerId = customerSameCityVOListBean.customerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                customerSameCityVOListBean.nickName = mark.remark;
                            }
                        }
                    }
                }
                return sameCityBean;
            }
        };
    }

    /**
     * Builds the Function for the voice hate list. Its entries spell the target field nickname in
     * lower case, unlike most other beans here.
     */
    public static Function<VoiceHateListBean, VoiceHateListBean> voiceHateRemarks() {
        return new Function<VoiceHateListBean, VoiceHateListBean>() {
            @Override
            public VoiceHateListBean apply(VoiceHateListBean voiceHateListBean) throws Exception {
                if (voiceHateListBean != null) {
                    List<VoiceHateListBean.CustomerItemListBean> list = voiceHateListBean.customerItemList;
                    if (list != null && list.size() > 0) {
                        for (VoiceHateListBean.CustomerItemListBean customerItemListBean : voiceHateListBean.customerItemList) {
                            String customerId = customerItemListBean.customerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                customerItemListBean.nickname = mark.remark;
                            }
                        }
                    }
                }
                return voiceHateListBean;
            }
        };
    }

    /**
     * Builds the Function for the challenge ranking list. It uses string ids and does not
     * null-check the list elements.
     */
    public static Function<ChallengeRankListBean, ChallengeRankListBean> challengeRankRemarks() {
        return new Function<ChallengeRankListBean, ChallengeRankListBean>() {
            @Override
            public ChallengeRankListBean apply(ChallengeRankListBean challengeRankListBean) throws Exception {
                if (challengeRankListBean != null) {
                    List<PkRankItem> list = challengeRankListBean.challengeRankList;
                    if (list != null) {
                        for (PkRankItem pkRankItem : list) {
                            String customerId = pkRankItem.customerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                pkRankItem.nickName = mark.remark;
                            }
                        }
                    }
                }
                return challengeRankListBean;
            }
        };
    }

    /**
     * Builds the Function for the access list. Each entry's string customerId is looked up and a
     * match replaces nickName. The entries are not null-checked.
     */
    public static Function<AccessListBean, AccessListBean> accessListRemarks() {
        return new Function<AccessListBean, AccessListBean>() {
            @Override
            public AccessListBean apply(AccessListBean accessListBean) throws Exception {
                if (accessListBean != null) {
                    List<AccessListBean.MyAccessListBean> list = accessListBean.myAccessList;
                    if (list != null) {
                        for (AccessListBean.MyAccessListBean bean : list) {
                            String customerId = bean.customerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                bean.nickName = mark.remark;
                            }
                        }
                    }
                }
                return accessListBean;
            }
        };
    }

    /**
     * Builds the Function for a page of reviews. Each review's author is resolved before its
     * interactive party, and the two lookups are independent, so either side may be null without
     * affecting the other.
     */
    public static Function<DynamicReviewsBean, DynamicReviewsBean> dynamicReviewsRemarks() {
        return new Function<DynamicReviewsBean, DynamicReviewsBean>() {
            @Override
            public DynamicReviewsBean apply(DynamicReviewsBean dynamicReviewsBean) throws Exception {
                if (dynamicReviewsBean != null) {
                    List<DynamicReviewsEntity> dynamicReviews = dynamicReviewsBean.dynamicReviewDtos;
                    if (dynamicReviews != null) {
                        for (DynamicReviewsEntity dynamicReviewsEntity : dynamicReviews) {
                            if (dynamicReviewsEntity != null) {
                                DynamicReviewsEntity.CustomerInfoEntity customerInfoEntity = dynamicReviewsEntity.customerInfo;
                                if (customerInfoEntity != null) {
                                    int customerId = customerInfoEntity.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfoEntity.nickName = mark.remark;
                                    }
                                }
                                DynamicReviewsEntity.InteractiveCustomerInfoEntity interactiveCustomerInfoEntity = dynamicReviewsEntity.interactiveCustomerInfo;
                                if (interactiveCustomerInfoEntity != null) {
                                    int customerId = interactiveCustomerInfoEntity.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        interactiveCustomerInfoEntity.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return dynamicReviewsBean;
            }
        };
    }

    /**
     * Builds the Function for the like response. Here each list element is itself the customer
     * record carrying customerId, so there is no nested info object to unwrap.
     */
    public static Function<TrendLikeResponse, TrendLikeResponse> trendLikeRemarks() {
        return new Function<TrendLikeResponse, TrendLikeResponse>() {
            @Override
            public TrendLikeResponse apply(TrendLikeResponse trendLikeResponse) throws Exception {
                if (trendLikeResponse != null) {
                    List<TrendLikeResponse.CustomerInfoDtoLikeEntity> customerInfoDtoLikeList = trendLikeResponse.customerInfoDtoLike;
                    if (customerInfoDtoLikeList != null) {
                        for (TrendLikeResponse.CustomerInfoDtoLikeEntity customerInfoDtoLikeEntity : customerInfoDtoLikeList) {
                            if (customerInfoDtoLikeEntity != null) {
                                int customerId = customerInfoDtoLikeEntity.customerId;
                                MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                if (mark != null) {
                                    customerInfoDtoLikeEntity.nickName = mark.remark;
                                }
                            }
                        }
                    }
                }
                return trendLikeResponse;
            }
        };
    }

    /**
     * Builds the Function for the wish ranking, which arrives still wrapped in HttpResponse.
     * getData is called on the wrapper without a null check, so the wrapper must be non-null. A
     * null data or a null ranking list skips all work.
     */
    public static Function<HttpResponse<WishRankBean>, HttpResponse<WishRankBean>> wishRankRemarks() {
        return new Function<HttpResponse<WishRankBean>, HttpResponse<WishRankBean>>() {

            @Override
            public HttpResponse<WishRankBean> apply(HttpResponse<WishRankBean> wishRankResponse) throws Exception {
                if (wishRankResponse.getData() != null && wishRankResponse.getData().wishRankingList != null) {
                    for (WishRankBean.WishRankListBean item : wishRankResponse.getData().wishRankingList) {
                        WishRankBean.CustomerInfoEntity info = item.customerCommonViewDto;
                        if (info != null) {
                            String customerId = info.customerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                // Writes through item.customerCommonViewDto, which is the same
                                // object already held as info, so the rename lands on the list
                                // entry.
                                item.customerCommonViewDto.nickName = mark.remark;
                            }
                        }
                    }
                }
                return wishRankResponse;
            }
        };
    }

    /**
     * Builds the Function for a page of listeners. It uses the same int-id rule as the like and
     * gift pages, with entries from dynamicVoiceListenList.
     */
    public static Function<DynamicListenList, DynamicListenList> dynamicListenRemarks() {
        return new Function<DynamicListenList, DynamicListenList>() {

            @Override
            public DynamicListenList apply(DynamicListenList bean) throws Exception {
                if (bean != null) {
                    List<TrendDetailData.DynamicListenItemsEntity> listen = bean.dynamicVoiceListenList;
                    if (listen != null) {
                        for (TrendDetailData.DynamicListenItemsEntity item : listen) {
                            if (item != null) {
                                TrendDetailCustomerInfoDto info = item.customerInfo;
                                if (info != null) {
                                    int customerId = info.customerId;
                                    MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                                    if (mark != null) {
                                        info.nickName = mark.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return bean;
            }
        };
    }

    /**
     * Builds the Function for the challenge index. Each entry names two people, the challenger and
     * the challenged, and each side is looked up and renamed separately.
     */
    public static Function<ChallengeIndexBean, ChallengeIndexBean> challengeIndexRemarks() {
        return new Function<ChallengeIndexBean, ChallengeIndexBean>() {
            @Override
            public ChallengeIndexBean apply(ChallengeIndexBean challengeIndexBean) throws Exception {
                if (challengeIndexBean != null && challengeIndexBean.challengeIndexList != null) {
                    for (ChallengeIndexBean.ChallengeIndexListBean item : challengeIndexBean.challengeIndexList) {
                        {
                            String customerId = item.challengeCustomerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                item.challengeNickName = mark.remark;
                            }
                        }
                        {
                            // The challenged side uses beChallengeCustomerId as its key and writes
                            // beChallengeNickName. A match on one side never affects the other.
                            String customerId = item.beChallengeCustomerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                item.beChallengeNickName = mark.remark;
                            }
                        }

                    }
                }
                return challengeIndexBean;
            }
        };
    }

    /**
     * Builds the Function for the challenge list. It has the same two-sided logic as
     * challengeIndexRemarks, but the challenged party's name field here is
     * beChallengeCustomerNickName, so the two methods cannot share one entry type.
     */
    public static Function<ChallengeListBean, ChallengeListBean> challengeListRemarks() {
        return new Function<ChallengeListBean, ChallengeListBean>() {
            @Override
            public ChallengeListBean apply(ChallengeListBean challengeListBean) throws Exception {
                if (challengeListBean != null && challengeListBean.challengeList != null) {
                    for (PkItem item : challengeListBean.challengeList) {
                        {
                            String customerId = item.challengeCustomerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                item.challengeNickName = mark.remark;
                            }
                        }
                        {
                            String customerId = item.beChallengeCustomerId;
                            MarkName mark = DbManager.getInstance().getMarkName(customerId);
                            if (mark != null) {
                                item.beChallengeCustomerNickName = mark.remark;
                            }
                        }
                    }
                }
                return challengeListBean;
            }
        };
    }

    /**
     * Builds the Function for a single customer's base info inside HttpResponse. The wrapper must
     * be non-null because getData is called on it directly. Only the nested customerInfoViewDto is
     * renamed, and only when it is present.
     */
    public static Function<HttpResponse<CustomerBaseInfo>, HttpResponse<CustomerBaseInfo>> customerInfoRemarks() {
        return new Function<HttpResponse<CustomerBaseInfo>, HttpResponse<CustomerBaseInfo>>() {
            @Override
            public HttpResponse<CustomerBaseInfo> apply(HttpResponse<CustomerBaseInfo> customerBaseInfoHttpResponse) throws Exception {
                if (customerBaseInfoHttpResponse.getData() != null) {
                    CustomerBaseInfo c = customerBaseInfoHttpResponse.getData();
                    if (c.customerInfoViewDto != null) {
                        String customerId = c.customerInfoViewDto.customerId;
                        MarkName mark = DbManager.getInstance().getMarkName(customerId);
                        if (mark != null) {
                            c.customerInfoViewDto.nickName = mark.remark;
                        }
                    }
                }
                return customerBaseInfoHttpResponse;
            }
        };
    }

    /**
     * Shared worker for one trend. It stores the top-level customer's remark in the remark field
     * and overwrites nickName for both parties of every review. customer may be null, but trend
     * may not.
     */
    private static void applyCustomerRemarks(DynamicsEntity trend, TrendCustomerInfoBean customer) {
        if (customer != null) {
            int customerId = customer.customerId;
            // e.g. customerId 1024 is looked up as "1024". With no stored record, customer.remark
            // is left exactly as the server sent it.
            MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
            if (mark != null) {
                customer.remark = mark.remark;
            }
        }
        // trend.dynamicReviews is read without a null check on trend, which is why callers must
        // pass a non-null trend. A null review list or null review entry is skipped.
        List<DynamicsEntity.DynamicReviewsEntity> dynamicReviews = trend.dynamicReviews;
        if (dynamicReviews != null) {
            for (DynamicsEntity.DynamicReviewsEntity dynamicReviewsEntity : dynamicReviews) {
                if (dynamicReviewsEntity != null) {
                    TrendCustomerInfoBean customerInfoDto = dynamicReviewsEntity.customerInfo;
                    if (customerInfoDto != null) {
                        int customerId = customerInfoDto.customerId;
                        MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                        if (mark != null) {
                            customerInfoDto.nickName = mark.remark;
                        }
                    }
                    // The interactive party of a review is resolved after the reviewer, using the
                    // same TrendCustomerInfoBean type. A null on either side skips only that side.
                    TrendCustomerInfoBean interactiveCustomerInfoDto = dynamicReviewsEntity.interactiveCustomerInfo;
                    if (interactiveCustomerInfoDto != null) {
                        int customerId = interactiveCustomerInfoDto.customerId;
                        MarkName mark = DbManager.getInstance().getMarkName("" + customerId);
                        if (mark != null) {
                            interactiveCustomerInfoDto.nickName = mark.remark;
                        }
                    }
                }
            }
        }
    }

}
