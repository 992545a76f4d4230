/*
 * Wraps two injected services, ApiService and HttpApi, in methods that return RxJava Flowables.
 * Most methods compose RxSchedulers transformers onto a single service call. There are two
 * recurring shapes. With ioToMain alone, the subscriber gets the whole HttpResponse wrapper. When
 * handleResult follows onIo or ioToMain, the wrapper is turned into its payload type. Several list
 * and profile methods also insert a map step that looks up customer ids in the DbManager singleton
 * and overwrites display names with locally saved remarks before delivery moves to the Android
 * main thread. Some methods return the service Flowable untouched, leaving threading to the
 * caller.
 */
package app.data.remote;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ApplyGoddessBean;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.ChatConfigBean;
import com.melvovia.siyue.module.bean.CheckQiNiuBean;
import com.melvovia.siyue.module.bean.ClassroomList;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.module.bean.CustomerPermissionBean;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.FilterWords;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.GiftNumConfig;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMAPIUserBean;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.MarNameList;
import com.melvovia.siyue.module.bean.MarkInfoList;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.module.bean.MsgNewNumBean;
import com.melvovia.siyue.module.bean.MusicBgListBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.NewFansListBean;
import com.melvovia.siyue.module.bean.NewWatchNumberBean;
import com.melvovia.siyue.module.bean.NoticeBoardBean;
import com.melvovia.siyue.module.bean.PatchBean;
import com.melvovia.siyue.module.bean.PayRewardBean;
import com.melvovia.siyue.module.bean.SendGiftReq;
import com.melvovia.siyue.module.bean.TeenStatusBean;
import com.melvovia.siyue.module.bean.TokenBean;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.module.bean.UpdateBean;
import com.melvovia.siyue.module.bean.UserIMBeanInfo;
import com.melvovia.siyue.module.bean.UserIMBeanOut;
import com.melvovia.siyue.module.bean.VideoFeeBean;
import com.melvovia.siyue.module.bean.VideoInitBean;
import com.melvovia.siyue.module.bean.VideoTopicBean;
import com.melvovia.siyue.module.bean.VideoTopicListBean;
import com.melvovia.siyue.module.bean.VisitCountBean;
import com.melvovia.siyue.module.bean.VisitedBean;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.ui.mine.module.QiniuBean;
import com.melvovia.siyue.ui.mine.module.ReceiveGiftBeanWrap;

import app.db.DbManager;
import app.share.JsonUtilsHolder;
import app.share.rx.RxSchedulers;
import app.share.TrendRemarkNames;
import app.data.remote.http.HttpApi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Each public method maps onto exactly one service call, and the wrapper name and the service
 * method name often differ: getHomeFeed issues api.getBlackList, for example. Trace behaviour by
 * the service call, not by the wrapper name. Besides the two services, the only shared state read
 * here is the DbManager singleton and the static MsApplication.customerId.
 */
public class RemoteRepository {

    /**
     * Used by every method except fetchFileBody, fetchFileBodyRetry, checkQiniu and fetchFile,
     * which go through fileService instead. Assigned only in the constructor.
     */
    private ApiService api;

    /**
     * Backs the four file methods: fetchFileBody, fetchFileBodyRetry, checkQiniu and fetchFile.
     */
    private HttpApi fileService;

    /**
     * Both services are stored as given and not checked for null, so a null service only fails
     * when a method that uses it is called.
     */
    public RemoteRepository(ApiService api, HttpApi fileService) {
        this.api = api;
        this.fileService = fileService;
    }

    /**
     * No handleResult step here, so the subscriber receives the full HttpResponse wrapper and must
     * read its status and payload itself.
     */
    public Flowable<HttpResponse<FindCusResultBean>> findCustomer(String targetCustomerId) {
        return api.findCustomerInfo(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * Issues api.getBlackList with the three arguments unchanged. The order of steps matters: onIo
     * first, then handleResult unwraps the response into a HomeListBean, then the remark map runs,
     * and only afterwards does observeOn move delivery to the Android main thread. This keeps the
     * per-row database reads ahead of that hop.
     */
    public Flowable<HomeListBean> getHomeFeed(final String targetCustomerId, int type, final String version) {
        return api.getBlackList(targetCustomerId, type, version)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        // Show the locally saved remark instead of the nickname
                        if (homeListBean != null && homeListBean.homeDataDtos != null) {
                            // Rows are edited in place and the same HomeListBean instance is
                            // returned. A null bean or a null homeDataDtos passes through
                            // unchanged.
                            List<HomeListBean.HomeDataDtosBean> list = homeListBean.homeDataDtos;
                            for (HomeListBean.HomeDataDtosBean itemBean : list) {
                                String customId = itemBean.customerId;
                                // One DbManager lookup per row. For example, a row with customerId
                                // "1001" and a saved remark "Coach" is shown as "Coach". A row
                                // with no saved MarkName keeps the nickName the server sent.
                                MarkName markName = DbManager.getInstance().getMarkName(customId);
                                if (markName != null) {
                                    itemBean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline and the same row-by-row remark rewrite as getHomeFeed, applied to
     * api.getMyFans. officialRecommendation is forwarded untouched.
     */
    public Flowable<HomeListBean> getFansList(final String targetCustomerId, int type, int officialRecommendation) {
        return api.getMyFans(targetCustomerId, type, officialRecommendation)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null && homeListBean.homeDataDtos != null) {
                            List<HomeListBean.HomeDataDtosBean> list = homeListBean.homeDataDtos;
                            for (HomeListBean.HomeDataDtosBean itemBean : list) {
                                String customId = itemBean.customerId;
                                MarkName markName = DbManager.getInstance().getMarkName(customId);
                                if (markName != null) {
                                    itemBean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape again, over api.getMyFollows, with pageIndex and pageSize forwarded exactly as
     * given.
     */
    public Flowable<HomeListBean> getFollowFeed(final String targetCustomerId, int pageIndex, int pageSize) {
        return api.getMyFollows(targetCustomerId, pageIndex, pageSize)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null && homeListBean.homeDataDtos != null) {
                            List<HomeListBean.HomeDataDtosBean> list = homeListBean.homeDataDtos;
                            for (HomeListBean.HomeDataDtosBean itemBean : list) {
                                String customId = itemBean.customerId;
                                MarkName markName = DbManager.getInstance().getMarkName(customId);
                                if (markName != null) {
                                    itemBean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * VisitedBean keeps its rows in data rather than homeDataDtos, but the rule is the same.
     * nickName is replaced by the saved remark only when a MarkName exists for that customerId.
     */
    public Flowable<VisitedBean> getVisitedList(final String targetCustomerId, int pageIndex, int pageSize) {
        return api.getAccessToMyList(targetCustomerId, pageIndex, pageSize)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<VisitedBean, VisitedBean>() {
                    @Override
                    public VisitedBean apply(VisitedBean visitedBean) throws Exception {
                        if (visitedBean != null && visitedBean.data != null) {
                            List<VisitedBean.DataBean> list = visitedBean.data;
                            for (VisitedBean.DataBean itemBean : list) {
                                String customId = itemBean.customerId;
                                MarkName markName = DbManager.getInstance().getMarkName(customId);
                                if (markName != null) {
                                    itemBean.nickName = markName.remark;
                                }
                            }
                        }
                        return visitedBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the wrapped remark list from the server. Nothing in this class writes to DbManager;
     * every use here is a read through getMarkName.
     */
    public Flowable<HttpResponse<MarNameList>> getMarkNames() {
        return api.getAllRemarks()
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * Both version strings go to api.getAppPatch unchanged, and the response stays wrapped.
     */
    public Flowable<HttpResponse<PatchBean>> getPatchInfo(String sourceVersion, String targetVersion) {
        return api.getAppPatch(sourceVersion, targetVersion)
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * Same onIo, handleResult, map, main-thread order as the feed methods. Here the remark is
     * applied one level down, on each call record's nested customer object.
     */
    public Flowable<MessageLogBean> getMessageLog(final String targetCustomerId) {
        return api.getCallRecords(targetCustomerId)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<MessageLogBean, MessageLogBean>() {
                    @Override
                    public MessageLogBean apply(MessageLogBean messageLogBean) throws Exception {
                        if (messageLogBean != null && messageLogBean.videoCallRecordList != null) {
                            List<MessageLogBean.DataBean> list = messageLogBean.videoCallRecordList;
                            for (MessageLogBean.DataBean bean : list) {
                                MessageLogBean.CustomerDto dto = bean.customerCommonViewDto;
                                // Records without a customerCommonViewDto are skipped rather than
                                // failing the whole list.
                                if (dto != null) {
                                    String customId = dto.customerId;
                                    MarkName markName = DbManager.getInstance().getMarkName(customId);
                                    if (markName != null) {
                                        dto.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return messageLogBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Here ioToMain comes before handleResult, the reverse of the remark pipelines. With no map in
     * between, the subscriber still receives the unwrapped ChannelKeyBean.
     */
    public Flowable<ChannelKeyBean> getChannelKey(String appId, String channel, String uid, String role) {
        return api.getChannelKey(appId, channel, uid, role)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    /**
     * Two ids go to the server. The first is the static MsApplication.customerId, read when this
     * method is called, not when the Flowable is later subscribed. The second is the target id,
     * which is also used below as the key for the profile's own remark.
     */
    public Flowable<CustomerHomeBean> getCustomerHome(final String targetCustomerId) {
        return api.getCustomerHome(MsApplication.customerId, targetCustomerId)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<CustomerHomeBean, CustomerHomeBean>() {
                    @Override
                    public CustomerHomeBean apply(CustomerHomeBean data) throws Exception {
                        // The profile's own remark is stored in baseInfo.remark. The list methods
                        // instead overwrite a nickName field.
                        MarkName markName = DbManager.getInstance().getMarkName(targetCustomerId);
                        if (markName != null) {
                            data.baseInfo.remark = markName.remark;
                        }
                        // Apply remarks to the posters of the dynamics and to the people in their reviews
                        TrendListData trendListData = data.dynamicListDto;
                        if (trendListData != null) {
                            List<DynamicsEntity> list = trendListData.dynamics;
                            if (list != null && list.size() > 0) {
                                // Loops over data.dynamicListDto.dynamics, the same list that was
                                // just null-checked and size-checked as list. An empty list skips
                                // the loop entirely.
                                for (DynamicsEntity dynamicsEntity : data.dynamicListDto.dynamics) {
                                    TrendCustomerInfoBean customerInfoDto = dynamicsEntity.customerInfoDto;
                                    if (customerInfoDto != null) {
                                        // Customer ids on dynamics are ints, so each is turned
                                        // into the string key with customerId + "". For example,
                                        // 2048 becomes "2048". The poster's remark lands in the
                                        // remark field, while the people in reviews get nickName
                                        // overwritten.
                                        int customerId = customerInfoDto.customerId;
                                        MarkName markName1 = DbManager.getInstance().getMarkName(customerId + "");
                                        if (markName1 != null) {
                                            customerInfoDto.remark = markName1.remark;
                                        }
                                    }
                                    List<DynamicsEntity.DynamicReviewsEntity> dynamicReviews = dynamicsEntity.dynamicReviews;
                                    if (dynamicReviews != null) {
                                        for (DynamicsEntity.DynamicReviewsEntity dynamicReviewsEntity : dynamicReviews) {
                                            // Null review entries are skipped.
                                            if (dynamicReviewsEntity != null) {
                                                // A review can reference two people,
                                                // interactiveCustomerInfo and customerInfo. Each is
                                                // looked up on its own, so one review may cost two
                                                // database reads.
                                                TrendCustomerInfoBean interactiveCustomerInfo = dynamicReviewsEntity.interactiveCustomerInfo;
                                                if (interactiveCustomerInfo != null) {
                                                    int customerId = interactiveCustomerInfo.customerId;
                                                    MarkName markName1 = DbManager.getInstance().getMarkName(customerId + "");
                                                    if (markName1 != null) {
                                                        interactiveCustomerInfo.nickName = markName1.remark;
                                                    }
                                                }
                                                TrendCustomerInfoBean customerInfo = dynamicReviewsEntity.customerInfo;
                                                if (customerInfo != null) {
                                                    int customerId = customerInfo.customerId;
                                                    MarkName markName1 = DbManager.getInstance().getMarkName(customerId + "");
                                                    if (markName1 != null) {
                                                        customerInfo.nickName = markName1.remark;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Returns the same CustomerHomeBean, now mutated in place.
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like the feed methods, the remark map here comes after onIo and handleResult.
     */
    public Flowable<UserIMBeanInfo> getUserImInfo(final String targetCustomerId) {
        return api.getWebCustomerInfo(targetCustomerId)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<UserIMBeanInfo, UserIMBeanInfo>() {
                    @Override
                    public UserIMBeanInfo apply(UserIMBeanInfo userIMBeanInfo) throws Exception {
                        // The remark key is info.customerId taken from the response, not the
                        // targetCustomerId argument.
                        MarkName markName = DbManager.getInstance().getMarkName(userIMBeanInfo.info.customerId);
                        if (markName != null) {
                            userIMBeanInfo.info.nickName = markName.remark;
                        }
                        return userIMBeanInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<CustomerBaseInfo> getCustomerBaseInfo(final String targetCustomerId) {
        // TrendRemarkNames.customerInfoRemarks runs on the wrapped response, before ioToMain and
        // before handleResult. The feed methods do the reverse, mapping the unwrapped payload.
        return api.getCustomerBasicInfo(targetCustomerId)
                .map(TrendRemarkNames.customerInfoRemarks())
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<NewWatchNumberBean>> getNewWatchNumber(String userId) {
        // Integer.parseInt runs as soon as this method is called. A non-numeric userId therefore
        // throws NumberFormatException to the caller rather than arriving as onError. delay shifts
        // each emission and the completion by 500 ms; with this overload an error is passed on
        // without the delay.
        return api.getCustomerWatchNumber(Integer.parseInt(userId))
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<ResponseBody> fetchFileBody(String fileUrl) {
        // Yields the raw OkHttp ResponseBody. The subscriber has to consume and close it, as
        // OkHttp requires of response bodies.
        return fileService.fetchFileBody(fileUrl)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<ReceiveGiftBeanWrap> getReceiveGift(String targetCustomerId, int pager) {
        // The int page number is sent as text; for example, 3 becomes "3".
        return api.getGiftTradeList(targetCustomerId, pager + "")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<List<GiftBean>> getGiftList() {
        // handleResult unwraps the response directly into List<GiftBean>.
        return api.getGifts()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<WatchListBean> getWatchList(String targetCustomerId) {
        // Only the target id varies; the other three arguments are fixed at 0, 0 and 10. parseInt
        // runs eagerly, as in getNewWatchNumber.
        return api.getBeWatchList(Integer.parseInt(targetCustomerId), 0, 0, 10)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    /**
     * Neither a scheduler nor handleResult is applied. The subscriber gets the raw HttpResponse on
     * whatever thread the service Flowable uses. appName only chooses the endpoint and is not
     * forwarded.
     */
    public Flowable<HttpResponse<HomeListBean>> getHomeByType(int cityQueryType, int countryQueryType, String country, String appName, String sex, String province, String city, String customerId, int page, int startFees, int endFees, int startAge, int endAge, int pageSize) {
        // A switch on a String throws NullPointerException when appName is null. Matching is exact
        // and case-sensitive, so "Follow" falls to the default branch.
        switch (appName) {
            case "follow":
                return api.getFollowHome(cityQueryType, countryQueryType, country, sex, province, city, customerId, page, startFees, endFees, startAge, endAge, pageSize);
            case "newPeople":
                return api.getNewHome(cityQueryType, countryQueryType, country, sex, province, city, customerId, page, startFees, endFees, startAge, endAge, pageSize);
            case "recommend":
                return api.getRecommendHome(cityQueryType, countryQueryType, country, sex, province, city, customerId, page, startFees, endFees, startAge, endAge, pageSize);
            // "activity" and any unrecognised value share the default branch and call
            // api.getActiveHome.
            case "activity":
            default:
                return api.getActiveHome(cityQueryType, countryQueryType, country, sex, province, city, customerId, page, startFees, endFees, startAge, endAge, pageSize);
        }
    }

    public Flowable<FilterWords> getFilterWords() {
        // Unwrapped to FilterWords after ioToMain, with no local post-processing.
        return api.getImFilterWords()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<MsgNewNumBean>> getMsgNewNumber() {
        // Returned exactly as the service built it, with no scheduler or unwrapping; the caller
        // picks the threads.
        return api.getNewMsgRemind();
    }

    public Flowable<ResponseBody> fetchFileBodyRetry(String fileUrl) {
        // Issues the same fileService.fetchFileBody request with the same scheduling as
        // fetchFileBody.
        return fileService.fetchFileBody(fileUrl)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<TokenBean>> getToken() {
        // Kept wrapped, so a failed token request shows up in the HttpResponse fields rather than
        // being unwrapped.
        return api.getNetEaseToken()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<PayRewardBean>> getPayReward(String orderCode) {
        // orderCode is forwarded unchanged to api.getOverSessionReward.
        return api.getOverSessionReward(orderCode)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<QiniuBean> getQiniuInfo() {
        // handleResult unwraps the response to the QiniuBean payload.
        return api.getQiniuToken()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HomeListBean> getHomeFeedPaged(int page, int type, int pageSize) {
        // Unlike getHomeFeed, no remark rewrite is applied, so rows keep the nickName values the
        // server sent.
        return api.getRandomCustomers(page, type, pageSize)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<MarkInfoList>> getMarkInfoList(int pageNum, int pageSize) {
        // Paging values are forwarded unchanged, and the response stays wrapped.
        return api.getRemarkCustomerList(pageNum, pageSize)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> sendRequest(String targetCustomerId) {
        // Only the target id is sent. The result is a wrapped Object, so success is judged from
        // the wrapper.
        return api.addBatchFollow(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<ChannelKeyBean> getChannelKeyForCall(String appId, String channel, String uid, String role) {
        // Takes the same four strings as getChannelKey, fetchChannelKey and fetchChannelToken but
        // calls api.startVideoSession. The service call decides which session step runs.
        return api.startVideoSession(appId, channel, uid, role)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<Object> submitPair(String customerId1, String customerId2) {
        // The two ids go to api.addBlackList in the order given, and the payload is typed Object.
        return api.addBlackList(customerId1, customerId2)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<TokenBean> fetchToken(String userId) {
        // Unwrapped to the TokenBean payload, unlike getToken, which keeps the wrapper.
        return api.getToken(userId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<Object> updateSetting(String key, String value) {
        // key and value are passed positionally to api.addFollow.
        return api.addFollow(key, value)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<VideoTopicListBean>> getVideoTopicList() {
        return api.getRandomVideoTopicList()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> postVideoAction(String coinId) {
        // No transformers are applied; the service Flowable is returned as is.
        return api.reportAlipayError(coinId);
    }

    public Flowable<HttpResponse<ClassroomList>> getClassroomList(int pageNum, int pageSize) {
        // Returned raw, with no scheduler, so the subscriber decides the threads.
        return api.getClassroomList(pageNum, pageSize);
    }

    public Flowable<Object> triggerAction() {
        // Takes no arguments; the unwrapped Object payload is usually only a completion signal.
        return api.getAgreeHomeReminder()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<InitBean> getInitConfig() {
        // Unwrapped to the InitBean payload.
        return api.getInit()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<MusicBgListBean>> getMusicBgList(String targetCustomerId) {
        // Returned without a scheduler or unwrapping.
        return api.getDynamicBackgroundMusic(targetCustomerId);
    }

    public Flowable<HttpResponse<MyVipBean>> getMyVip() {
        // Returned without a scheduler or unwrapping.
        return api.getMyVip();
    }

    public Flowable<Object> postPairAction(String targetCustomerId, String status) {
        // Both strings are forwarded as given to api.cancelBlackList.
        return api.cancelBlackList(targetCustomerId, status)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<NewFansListBean> getNewFansList(int pageNum, int pageSize) {
        // Same remark rewrite as the feed methods, over myNewFansItemList. A null bean or list
        // passes through unchanged.
        return api.getNewFansList(pageNum, pageSize)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(new Function<NewFansListBean, NewFansListBean>() {
                    @Override
                    public NewFansListBean apply(NewFansListBean newFansListBean) throws Exception {
                        if (newFansListBean != null && newFansListBean.myNewFansItemList != null) {
                            List<NewFansListBean.MyNewFansItemListBean> myNewFansItemList = newFansListBean.myNewFansItemList;
                            for (NewFansListBean.MyNewFansItemListBean item : myNewFansItemList) {
                                String customId = item.customerId;
                                MarkName markName = DbManager.getInstance().getMarkName(customId);
                                if (markName != null) {
                                    item.nickName = markName.remark;
                                }
                            }
                        }
                        return newFansListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<Object> sendPairNotice(String roomId, String status) {
        // roomId and status are passed to api.cancelFollow in that order.
        return api.cancelFollow(roomId, status)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<NoticeBoardBean>> getNoticeBoard() {
        // Kept as the wrapped response.
        return api.getVideoNoticeBoard()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<Object> respondToRequest(String targetCustomerId, String recordId, String customerId, String targetId, boolean isAccept) {
        // The four ids are forwarded unchanged; the boolean selects which of two literal status
        // strings is sent as the fifth argument.
        return api.cancelVideoSession(targetCustomerId, recordId, customerId, targetId, isAccept ? "reject" : "cancel")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<ChannelKeyBean> fetchChannelKey(String appId, String channel, String uid, String role) {
        // Same four-string shape, here calling api.getVideoSession.
        return api.getVideoSession(appId, channel, uid, role)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<ChatConfigBean>> getChatConfig() {
        // Kept as the wrapped response.
        return api.getChatConfig()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> getVoidResult() {
        // Returned raw, with no scheduler.
        return api.checkAnchorRealVerified();
    }

    public Flowable<HttpResponse<com.melvovia.siyue.module.bean.HomePhoneBindBean>> getPhoneBindingRemind() {
        // Returned raw, with no scheduler or unwrapping.
        return api.getPhoneBindingRemind();
    }

    public Flowable<List<IMUserBean>> getUserImList(String customIds) {
        // ioToMain and handleResult come before the map, and no observeOn follows it. The
        // conversion therefore runs on the same thread that then delivers to the subscriber.
        return api.getImUserInfoList(customIds)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .map(new Function<UserIMBeanOut, List<IMUserBean>>() {
                    @Override
                    public List<IMUserBean> apply(UserIMBeanOut userIMBeanOut) throws Exception {
                        if (userIMBeanOut == null) {
                            return null;
                        } else {
                            List<IMAPIUserBean> memberList = userIMBeanOut.customerInfoList;
                            // Each IMAPIUserBean is converted with convertDB, keeping server
                            // order. A null customerInfoList yields a new empty list rather than
                            // null.
                            if (memberList != null) {
                                List<IMUserBean> result = new ArrayList<>();
                                for (IMAPIUserBean user : memberList) {
                                    result.add(user.convertDB());
                                }
                                return result;
                            }
                            return new ArrayList<>();
                        }
                    }
                });
    }

    public Flowable<HttpResponse<Object>> submitUpdate(String field, String value) {
        return api.monitorManySend(field, value);
    }

    public Flowable<CheckQiNiuBean> checkQiniu(String uuid) {
        // Goes through fileService rather than api, and no scheduler is applied.
        return fileService.checkQiniu(uuid);
    }

    public Flowable<HttpResponse<Object>> removeRecord(String recordId) {
        // recordId goes to api.setTop, and the response stays wrapped.
        return api.setTop(recordId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<TeenStatusBean>> getTeenStatus() {
        // Returned raw, with no scheduler.
        return api.getTeenStatus();
    }

    public Flowable<ChannelKeyBean> fetchChannelToken(String appId, String channel, String uid, String role) {
        // Same four-string shape as the other channel-key methods, here calling
        // api.overVideoSession.
        return api.overVideoSession(appId, channel, uid, role)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<Object>> postVideoTopic(int topicId) {
        // The int topicId is wrapped in a new VideoTopicBean before the call.
        return api.chooseVideoTopic(new VideoTopicBean(topicId))
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<ApplyGoddessBean> getGoddessApply() {
        // Takes no arguments and is unwrapped to ApplyGoddessBean.
        return api.applyGoddess()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<Object> postDetails(String avatar, String birthday, String intro, String gender, String nickname) {
        // The five profile strings are forwarded positionally, so argument order must match
        // api.updateLoginInfo.
        return api.updateLoginInfo(avatar, birthday, intro, gender, nickname)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<ChannelKeyBean>> getChannelKeyResult(String appId, String channel, String uid, String role) {
        // Unlike the other channel-key methods, this one keeps the HttpResponse wrapper.
        return api.updateVideoSession(appId, channel, uid, role)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> postPairUpdate(String targetCustomerId, String roomId) {
        // Both ids are forwarded unchanged, and the response stays wrapped.
        return api.monitorVideoMessage(targetCustomerId, roomId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<VideoFeeBean>> getVideoFee(String targetCustomerId) {
        // Only the target id is sent; the VideoFeeBean stays inside the wrapper.
        return api.updateVideoFees(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<CustomerPermissionBean> getCustomerPermission() {
        // Unwrapped to CustomerPermissionBean.
        return api.getCustomerHomePermission()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<UpdateBean> getUpdateInfo() {
        // Unwrapped to UpdateBean.
        return api.getUpgrade()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<Object>> postTriple(String targetCustomerId, String roomId, String status) {
        // The three strings go positionally to api.updateCustomerSetting.
        return api.updateCustomerSetting(targetCustomerId, roomId, status)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<VideoInitBean> getVideoInit() {
        // Unwrapped to VideoInitBean.
        return api.getVideoInit()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }

    public Flowable<HttpResponse<VisitCountBean>> getVisitCount(String targetCustomerId) {
        // As in getNewWatchNumber, delay shifts emissions and completion, here by 200 ms; an error
        // is not delayed.
        return api.getVisitCountInfo(targetCustomerId)
                .delay(200L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<GiftNumConfig>> getGiftNumConfig() {
        // Kept as the wrapped response.
        return api.getGiftNumberConfig()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> postSingle(String targetCustomerId) {
        // A single target id goes to api.deleteVisitorRecords.
        return api.deleteVisitorRecords(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<GiftChatBean>> sendGift(SendGiftReq req) {
        // The SendGiftReq is flattened into a map by JsonUtilsHolder.objectToMap before the call,
        // so the fields sent are whatever that conversion produces.
        return api.sendVideoGift(JsonUtilsHolder.objectToMap(req))
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> resetState() {
        // Takes no arguments; the wrapped Object result carries only success or failure.
        return api.deleteAllCallRecords()
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<WishGiftBean>> getWishGift(String targetCustomerId) {
        // Kept as the wrapped response.
        return api.getWishDetail(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> postSimple(String targetCustomerId) {
        // A single target id goes to api.deleteCallRecords.
        return api.deleteCallRecords(targetCustomerId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<GiftChatBean>> sendGiftByNum(String roomId, String giftId, String giftsNum, String wishGiftId, String wishGiftsNum) {
        // Counts travel as strings, all five forwarded positionally to api.sendWishGift.
        return api.sendWishGift(roomId, giftId, giftsNum, wishGiftId, wishGiftsNum)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<HttpResponse<Object>> postOne(String userId) {
        // userId goes to api.deleteCustomerRemark. The local DbManager table is not touched here,
        // so the map steps above can keep using a stale remark.
        return api.deleteCustomerRemark(userId)
                .compose(RxSchedulers.ioToMain());
    }

    public Flowable<ResponseBody> fetchFile(String fileId) {
        // Uses fileService without a scheduler; as with fetchFileBody, the ResponseBody must be
        // consumed and closed.
        return fileService.fetchFile(fileId);
    }

    public Flowable<TrendListData> getTrendList(int pageIndex, int pageSize) {
        // TrendRemarkNames.trendListRemarks runs after handleResult, so it receives the unwrapped
        // TrendListData, and delivery then moves to the main thread.
        return api.getOwnDynamicList(pageIndex, pageSize)
                .compose(RxSchedulers.onIo())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<Object> postSixFields(String targetCustomerId, String industry, String purpose, String length, String hometown, String constellation) {
        // The six strings are forwarded positionally to api.evaluateVideoSession, and the payload
        // is unwrapped as Object.
        return api.evaluateVideoSession(targetCustomerId, industry, purpose, length, hometown, constellation)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult());
    }
}
