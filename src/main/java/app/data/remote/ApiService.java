/*
 * Declares the Retrofit contract for the app's backend. Each abstract method binds one relative
 * path and one HTTP verb, GET or POST, to a typed reply, and Retrofit generates the implementation
 * at runtime. Arguments travel in one of four ways: as URL query parameters (@Query or @QueryMap),
 * as form fields (@Field, only on methods marked @FormUrlEncoded), or as a body serialized by the
 * configured converter (@Body). Most replies are a Flowable of HttpResponse wrapping a bean; the
 * two friend-search calls return SearchFriendBean directly, and one call uses the raw HttpResponse
 * type. Many features come as families that share parameter sets, such as the video-session calls
 * keyed by ask id, answer id, sessionNo and sessionToken, or the ranking calls offered in both an
 * int-typed and a String-typed variant.
 */
package app.data.remote;

import com.melvovia.siyue.module.bean.AcceptPKBean;
import com.melvovia.siyue.module.bean.AccessListBean;
import com.melvovia.siyue.module.bean.AccountUnbindBean;
import com.melvovia.siyue.module.bean.AccusationConfigBean;
import com.melvovia.siyue.module.bean.AdPromoteProductList;
import com.melvovia.siyue.module.bean.ApplyGoddessBean;
import com.melvovia.siyue.module.bean.BillTapeListBean;
import com.melvovia.siyue.module.bean.BodyImSetBean;
import com.melvovia.siyue.module.bean.BuyVipBean;
import com.melvovia.siyue.module.bean.ChallengeIndexBean;
import com.melvovia.siyue.module.bean.ChallengeListBean;
import com.melvovia.siyue.module.bean.ChallengeRankListBean;
import com.melvovia.siyue.module.bean.ChallengeReq;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.ChatConfigBean;
import com.melvovia.siyue.module.bean.ChatDynamicBean;
import com.melvovia.siyue.module.bean.CheckImReq;
import com.melvovia.siyue.module.bean.CheckImResult;
import com.melvovia.siyue.module.bean.CheckPhoneBean;
import com.melvovia.siyue.module.bean.CheckResultBean;
import com.melvovia.siyue.module.bean.CheckUrlBean;
import com.melvovia.siyue.module.bean.CheckVideoBean;
import com.melvovia.siyue.module.bean.ClassroomCntBean;
import com.melvovia.siyue.module.bean.ClassroomList;
import com.melvovia.siyue.module.bean.CurrentLocation;
import com.melvovia.siyue.module.bean.CurrentTime;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.CustomerFeedbackDto;
import com.melvovia.siyue.module.bean.CustomerGiftBean;
import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.module.bean.CustomerInfoAnchor;
import com.melvovia.siyue.module.bean.CustomerInfoAuthentication;
import com.melvovia.siyue.module.bean.CustomerInfoUpdateDto;
import com.melvovia.siyue.module.bean.CustomerPermissionBean;
import com.melvovia.siyue.module.bean.DanmuListBean;
import com.melvovia.siyue.module.bean.DanmuPostBean;
import com.melvovia.siyue.module.bean.DeRegisterBean;
import com.melvovia.siyue.module.bean.DeRegisterInfoBean;
import com.melvovia.siyue.module.bean.DoReportBean;
import com.melvovia.siyue.module.bean.DynamicAudioIsPay;
import com.melvovia.siyue.module.bean.DynamicDto;
import com.melvovia.siyue.module.bean.DynamicGiftList;
import com.melvovia.siyue.module.bean.DynamicLikeList;
import com.melvovia.siyue.module.bean.DynamicListenList;
import com.melvovia.siyue.module.bean.DynamicListenerBean;
import com.melvovia.siyue.module.bean.DynamicNewsListBean;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.DynamicNoticeBorad;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.DynamicPrepareBean;
import com.melvovia.siyue.module.bean.DynamicPromoteChange;
import com.melvovia.siyue.module.bean.DynamicPromoteHistory;
import com.melvovia.siyue.module.bean.DynamicPromotePay;
import com.melvovia.siyue.module.bean.DynamicPromoteProductCheck;
import com.melvovia.siyue.module.bean.DynamicPromoteSoonBean;
import com.melvovia.siyue.module.bean.DynamicReviewDto;
import com.melvovia.siyue.module.bean.DynamicReviewsBean;
import com.melvovia.siyue.module.bean.DynamicRewLikePost;
import com.melvovia.siyue.module.bean.DynamicShareBean;
import com.melvovia.siyue.module.bean.DynamicShareSuccess;
import com.melvovia.siyue.module.bean.ExchangeHistoryBean;
import com.melvovia.siyue.module.bean.ExchangeNote;
import com.melvovia.siyue.module.bean.ExchangeNoteHome;
import com.melvovia.siyue.module.bean.ExchangeNotePost;
import com.melvovia.siyue.module.bean.FaceCertCallBackBean;
import com.melvovia.siyue.module.bean.FaceCertGetTokenBean;
import com.melvovia.siyue.module.bean.FeedBackBean;
import com.melvovia.siyue.module.bean.FilterWords;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.FollowNumBean;
import com.melvovia.siyue.module.bean.ForgetPwdBean;
import com.melvovia.siyue.module.bean.GenerateCertifyBean;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.GiftNumConfig;
import com.melvovia.siyue.module.bean.GreenWebBean;
import com.melvovia.siyue.module.bean.GroupIMListBean;
import com.melvovia.siyue.module.bean.GroupIMSend;
import com.melvovia.siyue.module.bean.GroupIMTipsBean;
import com.melvovia.siyue.module.bean.HkMusicData;
import com.melvovia.siyue.module.bean.HkMusicInfo;
import com.melvovia.siyue.module.bean.HkMusicInfoList;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.module.bean.HkMusicPlayList;
import com.melvovia.siyue.module.bean.HkPosterBean;
import com.melvovia.siyue.module.bean.HkQuoShareBean;
import com.melvovia.siyue.module.bean.HkQuotes;
import com.melvovia.siyue.module.bean.HkWallAfterPayBean;
import com.melvovia.siyue.module.bean.HkWallBean;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.bean.HkWallRankBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePhoneBindBean;
import com.melvovia.siyue.module.bean.HomeRecBannerBean;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.InitLinkBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.LabelListBean;
import com.melvovia.siyue.module.bean.LabelSaveBean;
import com.melvovia.siyue.module.bean.LabelSavePostBean;
import com.melvovia.siyue.module.bean.LastLoginBean;
import com.melvovia.siyue.module.bean.LauncherAdBean;
import com.melvovia.siyue.module.bean.LoginAndRegisterPhoneBean;
import com.melvovia.siyue.module.bean.LoginReqBean;
import com.melvovia.siyue.module.bean.LoopBean;
import com.melvovia.siyue.module.bean.MarNameList;
import com.melvovia.siyue.module.bean.MarkInfoList;
import com.melvovia.siyue.module.bean.MarkResult;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.module.bean.MsgNewNumBean;
import com.melvovia.siyue.module.bean.MusicBgListBean;
import com.melvovia.siyue.module.bean.MyAddressBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.NewFansListBean;
import com.melvovia.siyue.module.bean.NewWatchNumberBean;
import com.melvovia.siyue.module.bean.NormalCertify;
import com.melvovia.siyue.module.bean.NormalCertifyRequest;
import com.melvovia.siyue.module.bean.NoteExchangeRequest;
import com.melvovia.siyue.module.bean.NoteProductBean;
import com.melvovia.siyue.module.bean.NoticeBoardBean;
import com.melvovia.siyue.module.bean.NoticeGift;
import com.melvovia.siyue.module.bean.OrderDetailBean;
import com.melvovia.siyue.module.bean.OtherShareUrlBean;
import com.melvovia.siyue.module.bean.PatchBean;
import com.melvovia.siyue.module.bean.PayConfigBean;
import com.melvovia.siyue.module.bean.PayRewardBean;
import com.melvovia.siyue.module.bean.PendantBuyBean;
import com.melvovia.siyue.module.bean.PendantMoreBean;
import com.melvovia.siyue.module.bean.PendantShopIndexBean;
import com.melvovia.siyue.module.bean.PkNoticeBean;
import com.melvovia.siyue.module.bean.PostAddressBean;
import com.melvovia.siyue.module.bean.PromptCopyBean;
import com.melvovia.siyue.module.bean.QQGroupBean;
import com.melvovia.siyue.module.bean.RankInfoList;
import com.melvovia.siyue.module.bean.RankListBean;
import com.melvovia.siyue.module.bean.RankNumBean;
import com.melvovia.siyue.module.bean.RankResponseRewardData;
import com.melvovia.siyue.module.bean.RealVerifiedBean;
import com.melvovia.siyue.module.bean.RecordListBean;
import com.melvovia.siyue.module.bean.ReqRankInfoBody;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.module.bean.RewardConfigBean;
import com.melvovia.siyue.module.bean.RewardResultBean;
import com.melvovia.siyue.module.bean.SameCityBean;
import com.melvovia.siyue.module.bean.SearchKeyWord;
import com.melvovia.siyue.module.bean.SecrecySettingBean;
import com.melvovia.siyue.module.bean.SendSmsForUnbindBean;
import com.melvovia.siyue.module.bean.SongSearchUrl;
import com.melvovia.siyue.module.bean.TapeChatBean;
import com.melvovia.siyue.module.bean.TeenSendSmsCodeBean;
import com.melvovia.siyue.module.bean.TeenStatusBean;
import com.melvovia.siyue.module.bean.TeenTurnOffBean;
import com.melvovia.siyue.module.bean.TeenTurnOnBean;
import com.melvovia.siyue.module.bean.TokenBean;
import com.melvovia.siyue.module.bean.TopicDetailBean;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TopicListBean;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.module.bean.TrendDetailData;
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.module.bean.TrendLikeResponse;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.module.bean.TrendTipsBean;
import com.melvovia.siyue.module.bean.UpdateBean;
import com.melvovia.siyue.module.bean.UserIMBeanInfo;
import com.melvovia.siyue.module.bean.UserIMBeanOut;
import com.melvovia.siyue.module.bean.VideoFeeBean;
import com.melvovia.siyue.module.bean.VideoInitBean;
import com.melvovia.siyue.module.bean.VideoTopicBean;
import com.melvovia.siyue.module.bean.VideoTopicListBean;
import com.melvovia.siyue.module.bean.VipConfigBean;
import com.melvovia.siyue.module.bean.VipProductBean;
import com.melvovia.siyue.module.bean.VisitCountBean;
import com.melvovia.siyue.module.bean.VisitedBean;
import com.melvovia.siyue.module.bean.WallPriceBean;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.module.bean.WatchSettingBean;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.module.bean.WishListBean;
import com.melvovia.siyue.module.bean.WishRankBean;
import com.melvovia.siyue.module.bean.WxOrderBeanV2;
import com.melvovia.siyue.module.bean.ZmCertifyCallback;
import com.melvovia.siyue.module.bean.ZmCertifyCallbackRequest;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;
import com.melvovia.siyue.ui.mine.module.ChangePwdBean;
import com.melvovia.siyue.ui.mine.module.CheckBean;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.mine.module.LoginBean;
import com.melvovia.siyue.ui.mine.module.LoginPhoneResultBean;
import com.melvovia.siyue.ui.mine.module.OrderBean;
import com.melvovia.siyue.ui.mine.module.OssTokenBean;
import com.melvovia.siyue.ui.mine.module.QiniuBean;
import com.melvovia.siyue.ui.mine.module.ReceiveGiftBeanWrap;
import com.melvovia.siyue.ui.mine.module.RegisterPostBean;
import com.melvovia.siyue.ui.mine.module.UpdateUserInfo;
import com.melvovia.siyue.ui.order.module.BankListBean;
import com.melvovia.siyue.ui.order.module.BillListBean;
import com.melvovia.siyue.ui.order.module.CashAlipayResponse;
import com.melvovia.siyue.ui.order.module.CashSuccessResponse;
import com.melvovia.siyue.ui.order.module.CommodityListBean;
import com.melvovia.siyue.ui.order.module.WxOrderBean;
import com.melvovia.siyue.ui.setting.bean.AccountBindInfo;
import com.melvovia.siyue.ui.setting.bean.BindMobileBean;
import com.melvovia.siyue.ui.setting.bean.BindThirdAccountBean;
import com.melvovia.siyue.ui.setting.bean.CheckPwdBean;
import com.melvovia.siyue.ui.share.module.RankResponseNumData;
import com.melvovia.siyue.ui.share.module.RewardResponseData;
import com.melvovia.siyue.ui.share.module.ShareBean;
import com.melvovia.siyue.ui.share.module.ShareUrlData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * retrofit 接口
 */
public interface ApiService {
    /**
     * 音乐搜索配置相关接口
     */
    @GET("song/config")
    Flowable<HttpResponse<SongSearchUrl>> searchSongConfig(@Query("keyword") String keyword);

    /**
     * 视频通话结束评价
     */
    @GET("video/evaluate")
    Flowable<HttpResponse<Object>> evaluateVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("score") String score, @Query("evaluate") String evaluate, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * 视频内容鉴黄鉴政
     */
    @POST("contentSecurity/image/video")
    Flowable<HttpResponse<CheckResultBean>> checkVideoContent(@Body CheckVideoBean checkVideoBean);

    /**
     * 广场动态分享成功
     */
    @GET("dynamic/share/success")
    Flowable<HttpResponse<DynamicShareSuccess>> getDynamicShareSuccess(@Query("dynamicId") int dynamicId);

    /**
     * 实名认证
     */
    @POST("realVerified/updateNormalCertify")
    Flowable<HttpResponse<NormalCertify>> updateNormalCertify(@Body NormalCertifyRequest request);

    /**
     * 群IM内容校验
     */
    @POST("groupIm/contentReview")
    @FormUrlEncoded
    Flowable<HttpResponse<Object>> reviewGroupImContent(@Field("contentText") String content);

    /**
     * 获取补丁
     */
    @GET("app/getAppPatch")
    Flowable<HttpResponse<PatchBean>> getAppPatch(@Query("sid") String sid, @Query("phoneModule") String phoneModel);

    /**
     * 查询月战神PK排行榜
     */
    @GET("challenge/rank/month")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeMonthRank();


    /**
     * 编辑地址
     */
    @POST("customer/address/edit")
    Flowable<HttpResponse<Object>> editCustomerAddress(@Body PostAddressBean bean);

    /**
     * 提示文案
     */
    @GET("customer/updateCustomerInfo/getPromptCopyWriting")
    Flowable<HttpResponse<PromptCopyBean>> getPromptCopyWriting();

    /**
     * 验证码登录或注册
     */
    @POST("customer/loginOrRegister/verificationCode")
    Flowable<HttpResponse<LoginBean>> sendLoginVerificationCode(@Body LoginReqBean bean);


    /**
     * 获取用户的被关注人数
     */
    @GET("ranking/getCustomerWatchNumber")
    Flowable<HttpResponse<NewWatchNumberBean>> getCustomerWatchNumber(@Query("customerId") int customerId);

    /**
     * 查询动态banner
     */
    @GET("banner/dynamic")
    Flowable<HttpResponse<TopicListBannerBean>> getDynamicBanner();


    /**
     * 开启青少年模式
     */
    @GET("juvenile/turnOn")
    Flowable<HttpResponse<TeenTurnOnBean>> turnOnTeenMode(@Query("password") String password);


    /**
     * 查询愿望月排行榜
     */
    @GET("wish/ranking/month")
    Flowable<HttpResponse<WishRankBean>> getWishMonthRank();

    /**
     * 礼物排行榜
     */
    @GET("ranking/page/getGiftRankingList")
    Flowable<HttpResponse<RankNumBean>> getGiftRankingPage(@Query("rankingDateType") String dateType);


    /**
     * 提交举报
     */
    @Deprecated
    @GET("customer/v2/doAccusation")
    Flowable<HttpResponse<Object>> reportCustomer(@Query("toCustomerId") String userId, @Query("content") String tense, @Query("describes") String contentType, @Query("whetherBlack") String addBlack, @Query("imgUrl") ArrayList<String> photoList);


    /**
     * 获取广场发布准备接口
     */
    @GET("dynamic/prepare")
    Flowable<HttpResponse<DynamicPrepareBean>> getDynamicPrepare();


    /**
     * 荒岛周排行榜
     */
    @GET("wall/rank/week")
    Flowable<HttpResponse<HkWallRankBean>> getWallWeekRank();


    /**
     * Sends no parameters, so the request is only the relative path resolved against the Retrofit
     * base URL. The reply body is converted into HttpResponse<InitLinkBean> by the converter
     * registered when Retrofit is built.
     */
    @GET("app/v2/initLink")
    Flowable<HttpResponse<InitLinkBean>> getInitLink();


    /**
     * 修改悬赏任务金额
     */
    @GET("reward/updateReward")
    Flowable<HttpResponse<Object>> updateReward(@Query("rewardMoney") String updateMoney);


    /**
     * 拉取 消息列表是否有新消息的角标数量
     */
    @GET("customer/getNewMsgRemind")
    Flowable<HttpResponse<MsgNewNumBean>> getNewMsgRemind();

    /**
     * 查询会话页面配置
     */
    @GET("chat/config")
    Flowable<HttpResponse<ChatConfigBean>> getChatConfig();


    /**
     * 从后台拉取认证URL
     */
    @FormUrlEncoded
    @POST("realVerified/generateCertifyUrl")
    Flowable<HttpResponse<GenerateCertifyBean>> generateCertifyUrl(@Field("realName") String realName, @Field("idCard") String idCard);


    /**
     * 名言佳句列表
     */
    @GET("spread/quotes/list")
    Flowable<HttpResponse<HkQuotes>> getQuotesList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取财富榜
     */
    @GET("ranking/getWealthRankingList")
    Flowable<HttpResponse<RankListBean>> getWealthRankList(@Query("type") int rankTimeType);


    /**
     * 取消注销
     */
    @GET("customer/riskControl/cancelDeregister")
    Flowable<HttpResponse<DeRegisterBean>> cancelDeregister();

    /**
     * 申请成为女神接口
     */
    @GET("app/applyForGod")
    Flowable<HttpResponse<Object>> applyForGod();

    /**
     * Pages by cursor: beginId marks where the page starts and pageSize caps its length. Both are
     * primitives, so they are always sent, even when 0. If promotePlateType is null, Retrofit
     * leaves that key out of the query string entirely instead of sending an empty value.
     */
    @GET("promote/history")
    Flowable<HttpResponse<DynamicPromoteHistory>> getPromoteHistory(@Query("beginId") int beginId, @Query("pageSize") int pageSize, @Query("promotePlateType") String promotePlateType);


    /**
     * Sends a gift toward a wish as a GET with five query values. Every argument is a String, so
     * the caller must convert numeric ids and counts first, for example giftNumber 3 becomes "3".
     * Any null argument is dropped from the URL. The reply type GiftChatBean is the same one
     * returned by the chat, video and v2 gift sends.
     */
    @GET("wish/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendWishGift(@Query("sessionNo") String sessionNo, @Query("gainCustomerId") String gainCustomerId, @Query("giftId") String giftId, @Query("payCustomerId") String payCustomerId, @Query("giftNumber") String giftNumber);


    /**
     * 消费排行榜
     */
    @GET("ranking/page/getConsumptionRankingList")
    Flowable<HttpResponse<RankNumBean>> getConsumptionRankingPage(@Query("rankingDateType") String dateType);


    /**
     * The Java argument pageNum is sent under the query key "page"; only the string in the
     * annotation reaches the server. Renaming the Java parameter changes nothing on the wire, but
     * editing the annotation string changes the request.
     */
    @GET("remark/getRemarkCustomerList")
    Flowable<HttpResponse<MarkInfoList>> getRemarkCustomerList(@Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取兑换列表
     */
    @GET("noteExchange/product/list")
    Flowable<HttpResponse<NoteProductBean>> getNoteProductList();

    /**
     * 获取分享人数排行榜
     */
    @GET("ranking/getShareAllNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareAllNumberRank();

    /**
     * 获取兑换历史记录
     */
    @GET("noteExchange/product/exchange/history")
    Flowable<HttpResponse<ExchangeHistoryBean>> getNoteExchangeHistory();

    /**
     * Parameterless read for the realVerified group of calls. The other calls under that prefix
     * are generateCertifyUrl, normalCertify, updateNormalCertify, getFaceCertificationToken,
     * faceCertificationCallback and zmCertifyCallback.
     */
    @GET("realVerified/home")
    Flowable<HttpResponse<RealVerifiedBean>> getRealVerifiedHome();

    /**
     * 获取推荐话题
     */
    @GET("dynamic/topic/home/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicHomeRecommend();


    /**
     * 是否保密修改 铃铛价位
     */
    @FormUrlEncoded
    @POST("customer/consumptionPrivateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> updateConsumptionPrivateInfo(@Field("type") long type);


    /**
     * 更新用户的最新地理位置信息
     */
    @GET(value = "customer/update/login/info")
    Flowable<HttpResponse<Object>> updateLoginInfo(@Query("longitude") String longitude, @Query("latitude") String latitude, @Query("loginCountry") String loginCountry, @Query("loginProvince") String loginProvince, @Query("loginCity") String loginCity);

    /**
     * 查询周战神PK排行榜
     */
    @GET("challenge/rank/week")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeWeekRank();

    /**
     * Parameterless read for the challenge (PK) area. The acceptChallenge and rejectChallenge
     * posts also take no arguments, so no parameter in this interface names which challenge they
     * act on.
     */
    @GET("challenge/index")
    Flowable<HttpResponse<ChallengeIndexBean>> getChallengeIndex();

    /**
     * 录音聊天
     */
    @GET("video/v2/sendTapechat")
    Flowable<HttpResponse<TapeChatBean>> sendTapeChat(@Query("receiveCustomerId") String customerId, @Query("msgBody") String msgBody);

    /**
     * A plain GET with no arguments. The reply is parsed into CheckBean, a type from the mine
     * module rather than the shared bean package.
     */
    @GET("system/check")
    Flowable<HttpResponse<CheckBean>> checkSystem();

    /**
     * 发布或修改音乐文档
     */
    @POST("song/info")
    Flowable<HttpResponse<HkMusicData>> postSongInfo(@Body HkMusicData menu);

    /**
     * 确认用户首选位置
     */
    @GET(value = "customer/check/location")
    Flowable<HttpResponse<Object>> checkLocation(@Query("locationPower") boolean onoff, @Query("loginCity") String city, @Query("loginProvince") String province);


    /**
     * 文本消息鉴黄鉴政
     */
    @POST("contentSecurity/text/im")
    Flowable<HttpResponse<CheckImResult>> checkImText(@Body CheckImReq checkImReq);

    /**
     * 所有标签
     */
    @GET("label/list/all")
    Flowable<HttpResponse<LabelListBean>> getAllLabelList();

    /**
     * 添加悬赏任务金额
     */
    @GET("reward/addReward")
    Flowable<HttpResponse<Object>> addReward(@Query("rewardMoney") String newReward);

    /**
     * 账单明细
     */
    @GET("wallet/bill/detail")
    Flowable<HttpResponse<OrderDetailBean>> getWalletBillDetail(@Query("walletBillId") String walletBillId);

    /**
     * 动态打赏榜
     */
    @GET("dynamic/gift/list")
    Flowable<HttpResponse<DynamicGiftList>> getDynamicGiftList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);


    /**
     * 获取红点数据
     */
    @GET("dynamic/tips")
    Flowable<HttpResponse<TrendTipsBean>> getDynamicTips();


    /**
     * 获取主播 首页接口
     */
    @GET("homePage/anchorSpecial")
    Flowable<HttpResponse<HomeListBean>> getAnchorSpecialHome(@Query("anchorSpecialType") int anchorSpecialType, @Query("page") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 上报云信登录日志
     */
    @GET("nim/login/feedback")
    Flowable<HttpResponse<Object>> sendLoginFeedback(@Query("logPath") String logPath);

    /**
     *第三方登录接口
     */
    @GET("customer/v2/third/login")
    Flowable<HttpResponse<LoginBean>> loginWithThirdAccount(
            @Query("account") String account,
            @Query("password") String password,
            @Query("loginType") int loginType,
            @Query("otherName") String otherName,
            @Query("shareCode") String shareCode,
            @Query("refreshToken") String refreshToken,
            @Query("accessToken") String accessToken,
            @Query("regId") String regId,
            @Query("deviceModel") String deviceModel,
            @Query("reviewCode") int reviewCode,
            @Query("rewardCustomerId") String rewardCustomerId ,
            @Query("ip") String ip,
            @Query("version") int version,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("loginCountry") String loginCountry,
            @Query("loginProvince") String loginProvince,
            @Query("loginCity") String loginCity
    );

    /**
     * 购买动态推广
     */
    @POST("promote/buy/dynamic")
    Flowable<HttpResponse<Object>> buyDynamicPromote(@Body DynamicPromotePay dynamicPromotePay);

    /**
     * Uses the same TopicListBannerBean reply type as the dynamic, topic-detail and topic-voice
     * banners, so one model class covers all four. The other banner calls return
     * HomePageBannerBean or HomeRecBannerBean instead.
     */
    @GET("banner/topic")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicBanner();

    /**
     * Checks a person-promotion product. productId is a primitive and is always sent, while a null
     * promoteCity is omitted. checkDynamicPromote is the matching call for dynamics and takes a
     * dynamicId in place of a city; buyPersonPromote then posts a DynamicPromotePay body.
     */
    @GET("promote/check/person")
    Flowable<HttpResponse<DynamicPromoteProductCheck>> checkPersonPromote(@Query("productId") int productId, @Query("promoteCity") String promoteCity);

    /**
     * Reads the listen history of one voice dynamic and returns DynamicAudioIsPay.
     * getVoiceListenDynamic takes the same int dynamicId but replies with DynamicListenerBean, so
     * the two calls cannot share a response handler.
     */
    @GET("dynamic/voice/listen/history")
    Flowable<HttpResponse<DynamicAudioIsPay>> getVoiceListenHistory(@Query("dynamicId") int dynamicId);

    /**
     * This is the page-style ranking variant: the period goes as a String under rankingDateType
     * and the reply is RankNumBean. getWealthRankList sends an int under "type" and returns
     * RankListBean instead. The gift, consumption, wealth and watch rankings each come in both
     * forms, so a caller has to pick the variant that matches its model class.
     */
    @GET("ranking/page/getWealthRankingList")
    Flowable<HttpResponse<RankNumBean>> getWealthRankingPage(@Query("rankingDateType") String dateType);

    /**
     * 视频通话投诉
     */
    @GET("video/complain")
    Flowable<HttpResponse<Object>> complainVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("complain") String complain, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);


    /**
     * 对用户置顶操作，或者取消置顶
     */
    @GET("app/setTop")
    Flowable<HttpResponse<Object>> setTop(@Query("customerId") String userId);

    /**
     * 获取我的黑名单列表
     */
    @GET("customer/v3/findMyBlackList")
    Flowable<HttpResponse<HomeListBean>> getBlackList(@Query("customerId") String customerId, @Query("page") int pageNumber, @Query("pageSize") String pageSize);

    /**
     * 举报
     */
    @Deprecated
    @GET("customer/doAccusation")
    Flowable<HttpResponse<Object>> reportCustomerAccusation(@Query("toCustomerId") String toCustomerId, @Query("content") String content, @Query("imgUrl") String imgUrl, @Query("whetherBlack") String whetherBlack, @Query("videoSessionId") String videoSessionId, @Query("describes") String describes);

    /**
     * 查询打赏banner
     */
    @GET("banner/reward")
    Flowable<HttpResponse<HomePageBannerBean>> getRewardBanner();

    /**
     * 发起PK
     */
    @POST("challenge/v2/doChallenge")
    Flowable<HttpResponse<AcceptPKBean>> doChallenge(@Body ChallengeReq challengeReq);

    /**
     * 粉丝banner
     */
    @GET("banner/fans")
    Flowable<HttpResponse<HomePageBannerBean>> getFansBanner();

    /**
     * 广场关注列表
     */
    @GET("dynamic/v7/list/like")
    Flowable<HttpResponse<TrendListData>> getLikeDynamicList(@Query("beginId") int beginId, @Query("province") String mProvince, @Query("city") String mCity, @Query("sex") Integer sex);

    /**
     * Latest trends of the square (the feed without the follow-only filter)
     */
    @GET("dynamic/v7/list")
    Flowable<HttpResponse<TrendListData>> fetchTrendList(@Query("beginId") int beginId, @Query("province") String mProvince, @Query("city") String mCity, @Query("sex") Integer sex);

    /**
     * 接受别人发起的PK
     */
    @POST("challenge/accept")
    Flowable<HttpResponse<AcceptPKBean>> acceptChallenge();

    /**
     * 拒绝别人发起的PK
     */
    @POST("challenge/reject")
    Flowable<HttpResponse<AcceptPKBean>> rejectChallenge();


    /**
     * 更新绑定手机号信息
     */
    @FormUrlEncoded
    @POST("customer/mobileBinding")
    Flowable<HttpResponse<BindMobileBean>> bindMobile(@Query("customerId") String customerId, @Query("mobile") String mobile, @Query("type") String type, @Field("password") String password, @Query("code") String code);



    /**
     * Counterpart of getClassroomList. It takes no paging arguments and returns only the
     * ClassroomCntBean count object.
     */
    @GET("spread/count/classroom")
    Flowable<HttpResponse<ClassroomCntBean>> getClassroomCount();

    /**
     * 更新用户的头像，昵称，系列头像，签名
     */
    @POST("customer/v3/updateCustomerInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfo(@Body CustomerInfoUpdateDto infoUpdateDto);

    /**
     * 录音聊天明细
     */
    @GET("wallet/tapeChat/detail")
    Flowable<HttpResponse<OrderDetailBean>> getTapeChatDetail(@Query("id") String id);

    /**
     * 筛选
     */
    @GET("customer/searchFriendsBySelect")
    Flowable<SearchFriendBean> searchFriendsBySelect(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sex") int sex, @Query("city") String city);


    /**
     * 发布动态 支持音频
     */
    @POST("dynamic/v8/save")
    Flowable<HttpResponse<Object>> saveDynamic(@Body DynamicDto dynamicDto);


    /**
     * 推荐排行榜
     */
    @GET("ranking/getShareAllRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareAllRewardRank();

    /**
     * 更新主播认证接口
     */
    @POST("customer/v3/updateCustomerInfo/anchorInfo/authentication")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorAuthentication(@Body CustomerInfoAuthentication infoUpdateDto);

    /**
     * 找回密码接口
     */
    @FormUrlEncoded
    @POST("customer/resetPassword")
    Flowable<HttpResponse<ChangePwdBean>> resetPassword(@Query("mobile") String mobile, @Query("code") String code, @Field("newPassword") String newPassword, @Query("type") String type);


    /**
     * 查询用户首页个人基本信息
     */
    @GET("app/v7/other/getCustomerHome")
    Flowable<HttpResponse<CustomerHomeBean>> getCustomerHome(@Query("customerId") String selfUserId, @Query("targetCustomerId") String targetUserId);


    /**
     * 浏览量头像更新
     */

    @POST("customer/customerVisitCountInfo/fresh")
    Flowable<HttpResponse<Object>> refreshVisitCountInfo();


    /**
     * 广场的 公告接口
     */
    @GET("dynamic/notice-borad")
    Flowable<HttpResponse<DynamicNoticeBorad>> getDynamicNoticeBoard();


    /**
     * 查询接收IM消息的用户头像和昵称
     */
    @GET("chat/customerInfoForReceiceIm")
    Flowable<HttpResponse<IMUserBean>> getImUserInfo(@Query("customerId") String customerId);


    /**
     * Versioned path under dynamic/v2. It replies with the same TopicRecommendBean as
     * getTopicHomeRecommend, so both recommendation sources can feed one model.
     */
    @GET("dynamic/v2/topic/dynamic/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicDynamicRecommend();


    /**
     * 视频内容鉴黄鉴政
     */
    @GET("video/checkByGreenweb")
    Flowable<HttpResponse<GreenWebBean>> checkVideoByGreenWeb(@Query("sessionNo") String sessionNo, @Query("imgurl") String imgurl);

    /**
     * 为自身荒岛支付
     */
    @POST("wall/v2/pay/mySelf")
    Flowable<HttpResponse<HkWallAfterPayBean>> payWallSelf();


    /**
     * 心跳
     */
    @GET("app/ping")
    Flowable<HttpResponse<LoopBean>> ping();
    /**
     * 购买相册挂件
     */

    @POST("vip/photo/pendant/buy")
    @FormUrlEncoded
    Flowable<HttpResponse<PendantBuyBean>> buyPhotoPendant(@Field("photoPendantId") int photoPendantId);


    /**
     * Lists VIP products. An id taken from this list is what buyVip expects as its int
     * vipProductId.
     */
    @GET("vip/product/list")
    Flowable<HttpResponse<VipProductBean>> getVipProductList();


    /**
     * 青少年模式忘记密码
     */
    @GET("juvenile/forgetPassword")
    Flowable<HttpResponse<ForgetPwdBean>> forgetTeenPassword(@Query("mobile") String mobile, @Query("smsCode") String smsCode);


    /**
     * 搜索
     */
    @GET("customer/v2/searchFriendsByKeywords")
    Flowable<SearchFriendBean> searchFriendsByKeywords(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keywords") String keywords);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("customer/login")
    Flowable<HttpResponse<LoginPhoneResultBean>> login(
            @Query("account") String account,
            @Field("password") String password,
            @Query("loginType") int loginType,
            @Query("otherName") String otherName,
            @Query("shareCode") String shareCode,
            @Query("refreshToken") String refreshToken,
            @Query("accessToken") String accessToken,
            @Query("regId") String regId,
            @Query("deviceModel") String deviceModel,
            @Query("reviewCode") int reviewCode,
            @Query("rewardCustomerId") String rewardCustomerId,
            @Query("ip") String ip,
            @Query("version") int version,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("loginCountry") String loginCountry,
            @Query("loginProvince") String loginProvince,
            @Query("loginCity") String loginCity
    );



    @POST("customer/privateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> getPrivateInfo();

    /**
     * Returns ApplyGoddessBean. A separate confirm call lives under customer/confirm/applyGoddess,
     * and app/applyForGod is another path whose reply is typed only as Object.
     */
    @GET("customer/applyGoddess")
    Flowable<HttpResponse<ApplyGoddessBean>> applyGoddess();

    /**
     * 首页关注列表
     */
    @GET("homePage/v5/getHome/follow")
    Flowable<HttpResponse<HomeListBean>> getFollowHome(
            @Query("cityQueryType") int cityQueryType,
            @Query("countryQueryType") int countryQueryType,
            @Query("country") String country,
            @Query("sex") String sex,
            @Query("province") String province,
            @Query("city")  String city,
            @Query("customerId")  String customerId,
            @Query("page") int pageNumber,
            @Query("startVideoCollectFees") int startVideoCollectFees,
            @Query("endVideoCollectFees")  int endVideoCollectFees,
            @Query("startAge") int startAge,
            @Query("endAge")  int endAge,
            @Query("pageSize") int pageSize);



    /**
     * 删除动态评论
     */
    @POST("dynamic/review/delete")
    @FormUrlEncoded
    Flowable<HttpResponse<Object>> deleteDynamicReview(@Field("reviewId") int reviewId);


    /**
     * Parameterless GET beside getDynamicNoticeBoard under the dynamic prefix. It is parsed into
     * NoticeGift rather than the notice-board bean.
     */
    @GET("dynamic/notice-gift")
    Flowable<HttpResponse<NoticeGift>> getNoticeGift();

    /**
     * Banner for the topic-detail screen. It shares TopicListBannerBean with the other topic
     * banners.
     */
    @GET("banner/topicDetail")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicDetailBanner();

    /**
     * 获取注销信息
     */
    @GET("customer/riskControl/deregisterStatus")
    Flowable<HttpResponse<DeRegisterInfoBean>> getDeregisterStatus();


    /**
     * Entry read for the wall feature. Further items are paged by getMoreWallItems using an int
     * beginId, and the wall's day, week and month ranks all return HkWallRankBean.
     */
    @GET("wall/index")
    Flowable<HttpResponse<HkWallBean>> getWallIndex();

    /**
     * The data type is Object, so a caller can rely only on the HttpResponse wrapper itself, not
     * on any particular bean shape. A non-success outcome has to be read from that wrapper.
     */
    @GET("customer/anchor/realVerifiedValid")
    Flowable<HttpResponse<Object>> checkAnchorRealVerified();

    /**
     * Shares the HotDynamicList reply with getHotTopicDynamics, getHotKeywordList and
     * getHotDynamicList. Unlike the topic and keyword variants, it takes no filter id.
     */
    @GET("dynamic/hot/voice/list")
    Flowable<HttpResponse<HotDynamicList>> getHotVoiceList();


    /**
     * 购买个人推广
     */
    @POST("promote/buy/person")
    Flowable<HttpResponse<Object>> buyPersonPromote(@Body DynamicPromotePay dynamicPromotePay);


    /**
     * 查询挑战榜单列表
     */
    @GET("challenge/match/list")
    Flowable<HttpResponse<ChallengeListBean>> getChallengeMatchList();


    /**
     * 查询愿望周排行榜
     */
    @GET("wish/ranking/week")
    Flowable<HttpResponse<WishRankBean>> getWishWeekRank();

    /**
     * 给别的用户购买式荒岛支付
     */
    @POST("wall/v2/pay/help")
    @FormUrlEncoded
    Flowable<HttpResponse<HkWallAfterPayBean>> payWallHelp(@Field("targetCustomerId") String customerId);


    /**
     * A POST with no body that returns FaceCertGetTokenBean. Its counterpart,
     * faceCertificationCallback, posts a FaceCertCallBackBean JSON body under the same
     * realVerified prefix.
     */
    @POST("realVerified/getFaceCertificationToken")
    Flowable<HttpResponse<FaceCertGetTokenBean>> getFaceCertificationToken();

    /**
     * 关注用户
     */
    @GET("customer/addFollow")
    Flowable<HttpResponse<Object>> addFollow(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);


    /**
     * 群发消息监控
     */
    @GET("chat/many/send/monitor")
    Flowable<HttpResponse<Object>> monitorManySend(@Query("title") String title, @Query("content") String content);

    /**
     * 微信充值，获取微信appid等信息
     */
    @GET("wxpay/rechargeWallet")
    Flowable<HttpResponse<WxOrderBeanV2>> rechargeWallet(@Query("commodityId") long commodityId);


    /**
     * The payload is a bare List<AccountBindInfo> rather than a wrapper bean, so the caller
     * iterates the list directly. bindAccount and unbindAccount are the calls that change those
     * bindings.
     */
    @GET("customer/getAccountBindingInfo")
    Flowable<HttpResponse<List<AccountBindInfo>>> getAccountBindingInfo(@Query("customerId") String customerId);

    /**
     * Here the page number is sent under the key "pageNum", not "page" as in the other paged
     * calls. Copying a paging call from elsewhere in this interface means checking which key the
     * server path expects.
     */
    @GET("reward/listReward")
    Flowable<HttpResponse<RewardResultBean>> getRewardList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The voice-code twin of sendTeenSmsCode; both send only the mobile number and return
     * TeenSendSmsCodeBean. The code the user receives is later passed as smsCode to
     * forgetTeenPassword.
     */
    @GET("juvenile/sendVoiceCode")
    Flowable<HttpResponse<TeenSendSmsCodeBean>> sendTeenVoiceCode(@Query("mobile") String phone);

    /**
     * 用于搭讪群发的功能： 每次需要群发的时候，点击请求这个接口
     */

    @POST("groupIm/v2/send")
    @FormUrlEncoded
    Flowable<HttpResponse<Object>> sendGroupIm(@Field("id") String groupImId);

    /**
     * Takes the same thirteen filter parameters as getFollowHome, getRecommendHome and
     * getActiveHome; only the path segment after getHome differs. All eight int filters (the two
     * query types, the fee range, the age range, page and pageSize) are primitives, so there is no
     * way to leave a bound out: whatever the caller passes, including 0, is sent. The five String
     * filters (country, sex, province, city, customerId) are omitted when null.
     */
    @GET("homePage/v5/getHome/new")
    Flowable<HttpResponse<HomeListBean>> getNewHome(
            @Query("cityQueryType") int cityQueryType,
            @Query("countryQueryType") int countryQueryType,
            @Query("country") String country,
            @Query("sex") String sex,
            @Query("province") String province,
            @Query("city")  String city,
            @Query("customerId")  String customerId,
            @Query("page") int pageNumber,
            @Query("startVideoCollectFees") int startVideoCollectFees,
            @Query("endVideoCollectFees")  int endVideoCollectFees,
            @Query("startAge") int startAge,
            @Query("endAge")  int endAge,
            @Query("pageSize") int pageSize);

    /**
     * The monthly member of the wall rank trio. The day, week and month paths all return
     * HkWallRankBean and take no arguments.
     */
    @GET("wall/rank/month")
    Flowable<HttpResponse<HkWallRankBean>> getWallMonthRank();

    /**
     * Posts an ExchangeNotePost as the JSON body. The products come from getNoteProductList and
     * the results can be read back through getNoteExchangeHistory.
     */
    @POST("noteExchange/product/exchange")
    Flowable<HttpResponse<Object>> exchangeNoteProduct(@Body ExchangeNotePost bean);


    /**
     * The cursor is a String here, unlike the int cursors of the dynamic lists. A null beginId is
     * left out of the URL, whereas an int cursor would always be sent, even as 0.
     */
    @GET("app/v3/getCallRecords")
    Flowable<HttpResponse<MessageLogBean>> getCallRecords(@Query("beginId") String beginId);


    /**
     * Companion of getChallengeNoticeBoard. It is a GET with no parameters whose reply is typed
     * only as Object.
     */
    @GET("challenge/clearNoticeBoard")
    Flowable<HttpResponse<Object>> clearChallengeNoticeBoard();

    /**
     * Uses the four identifiers shared by getChannelKey, startVideoSession, updateVideoSession and
     * overVideoSession, all of which reply with ChannelKeyBean. The ask id and the answer id go
     * under separate keys, so passing them in swapped order sends the two roles reversed.
     */
    @GET("video/getSession")
    Flowable<HttpResponse<ChannelKeyBean>> getVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);


    /**
     * 视频会话开始
     */
    @GET("video/startSession")
    Flowable<HttpResponse<ChannelKeyBean>> startVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);


    /**
     * PK 消息
     */
    @GET("challenge/noticeBoard")
    Flowable<HttpResponse<PkNoticeBean>> getChallengeNoticeBoard();


    /**
     * 查询我的vip信息
     */
    @GET("vip/my")
    Flowable<HttpResponse<MyVipBean>> getMyVip();

    /**
     * 愿望列表
     */
    @GET("wish/list")
    Flowable<HttpResponse<WishListBean>> getWishList();
    /**
     * 查询最近来访TA的人列表
     */
    @GET("app/getAccessToMyList/v2")
    Flowable<HttpResponse<VisitedBean>> getAccessToMyList(@Query("customerId") String customerId, @Query("page")int page, @Query("pageSize") int pageSize);


    /**
     * The price is a String, so the caller does any formatting, for example "30". The reply
     * VideoFeeBean is distinct from the untyped replies of most update calls.
     */
    @GET("app/updateVideoFees")
    Flowable<HttpResponse<VideoFeeBean>> updateVideoFees(@Query("price") String price);

    /**
     * The number-ranking family (day, week, month and all-time share counts) returns
     * RankResponseNumData. The reward-ranking family returns RankResponseRewardData, so the two
     * families need separate models.
     */
    @GET("ranking/getShareWeekNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareWeekNumberRank();

    /**
     * The Java argument customerId is sent under the key beCustomerId. The same key is used by the
     * follow-list and fans-list top-pinning calls.
     */
    @GET("wish/detail")
    Flowable<HttpResponse<WishGiftBean>> getWishDetail(@Query("beCustomerId") String customerId);


    /**
     * All ids travel as one String value under targetCustomerIds. This differs from
     * addHomePageView, which takes a List and produces one repeated key per element, so the caller
     * must join the ids into whatever format the server accepts.
     */
    @GET("customer/addBatchFollow")
    Flowable<HttpResponse<Object>> addBatchFollow(@Query("targetCustomerIds") String ids);

    /**
     * 查询动态页面背景音乐
     */
    @GET("dynamic/background")
    Flowable<HttpResponse<MusicBgListBean>> getDynamicBackgroundMusic(@Query("musicType") String musicType);

    /**
     * 获取已接受的礼物列表
     */
    @GET("gift/list/receive")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getReceivedGiftList(@Query("customerId") String customerId);

    /**
     * Posts a VideoTopicBean as the JSON body. The topics to choose from are fetched by
     * getRandomVideoTopicList.
     */
    @POST("video/topic/choose")
    Flowable<HttpResponse<Object>> chooseVideoTopic(@Body VideoTopicBean videoTopicBean);


    /**
     * 主播取消主播
     */
    @POST("customer/cancelAnchor")
    Flowable<HttpResponse<Object>> cancelAnchor();

    /**
     * 相册鉴黄鉴政
     */
    @POST("contentSecurity/image/album")
    Flowable<HttpResponse<CheckResultBean>> checkAlbumImage(@Body CheckUrlBean checkUrlBean);


    /**
     * 关闭青少年模式
     */
    @GET("juvenile/turnOff")
    Flowable<HttpResponse<TeenTurnOffBean>> turnOffTeenMode(@Query("password") String password);

    /**
     * 查询 PK 列表
     */
    @GET("challenge/challenge/list")
    Flowable<HttpResponse<ChallengeListBean>> getChallengeList();

    /**
     * 获取我邀请的人
     */
    @GET("app/getMyInvitedList")
    Flowable<HttpResponse<RewardResponseData>> getMyInvitedList();




    /**
     * 获取动态通知，点赞，评论，打赏，私信
     */
    @GET("dynamic/news/list")
    Flowable<HttpResponse<DynamicNewsListBean>> getDynamicNewsList(@Query("beginId") int beginId, @Query("pageSize") int pageSize);

    /**
     * 查询用户上次登录的方式
     */
    @GET("customer/login/type")
    Flowable<HttpResponse<LastLoginBean>> getLastLoginType();

    /**
     * 视频会话状态修改
     */
    @GET("video/updateSession")
    Flowable<HttpResponse<ChannelKeyBean>> updateVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);


    /**
     * 聊天发送礼物
     */
    @GET("chat/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendChatGift(@QueryMap Map<String, String> parms);
    /**
     * 查询语音话题banner
     */
    @GET("banner/topicVoice")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicVoiceBanner();

    /**
     * Parameterless GET that returns PayConfigBean. It is separate from the per-pay-mode commodity
     * list fetched by getCommodityList.
     */
    @GET("pay/payConfig")
    Flowable<HttpResponse<PayConfigBean>> getPayConfig();


    /**
     * 同城动态列表
     */
    @GET("homePage/sameCity/dynamic")
    Flowable<HttpResponse<TrendListData>> getSameCityDynamic(@Query("beginId") int beginId, @Query("province") String mProvince, @Query("city") String city, @Query("sex") Integer sex);


    /**
     * Versioned v3 path that takes one customerId String. A null id would be omitted from the URL
     * rather than sent empty.
     */
    @GET("customer/v3/findCustomerInfo")
    Flowable<HttpResponse<FindCusResultBean>> findCustomerInfo(@Query("customerId") String customerId);

    /**
     * 荒岛日排行榜
     */
    @GET("wall/rank/day")
    Flowable<HttpResponse<HkWallRankBean>> getWallDayRank();

    @POST("dynamic/delete")
    @FormUrlEncoded
    Flowable<HttpResponse<Object>> deleteDynamic(@Field("dynamicId") long dynamicId);

    /**
     * 送礼物
     */
    @GET("gift/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendGiftV2(@QueryMap Map<String, String> parms);

    /**
     * 广场语音动态列表
     */
    @GET("dynamic/v2/voice/list")
    Flowable<HttpResponse<TrendListData>> getVoiceDynamicList(@Query("beginId") int beginId, @Query("pageSize") int pageSize);
    /**
     * Posts a FaceCertCallBackBean JSON body. The reply carries only the HttpResponse wrapper,
     * with Object as its data type.
     */
    @POST("realVerified/faceCertificationCallback")
    Flowable<HttpResponse<Object>> faceCertificationCallback(@Body FaceCertCallBackBean faceCertCallBackBean);

    /**
     * 删除群IM
     */
    @GET("groupIm/delete")
    Flowable<HttpResponse<Object>> deleteGroupIm(@Query("id") String groupImId);
    /**
     * 获取荒岛文字弹幕
     */
    @GET("wall/list/text/barrage")
    Flowable<HttpResponse<DanmuListBean>> getTextBarrageList();


    /**
     * 录音聊天账单列表
     */
    @GET("wallet/tapeChat/list")
    Flowable<HttpResponse<BillTapeListBean>> getTapeChatList(@Query("beginId") String beginId, @Query("pageSize") int pageSize, @Query("tapechatBillType") int tapechatBillType);


    /**
     * 设置资金账户
     */
    @GET("wallet/setCapitalAccount")
    Flowable<HttpResponse<Object>> setCapitalAccount(@Query("bankCode") String bankCode, @Query("accountName") String accountName, @Query("accountNo") String accountNo);

    /**
     * 查询聊天弹框上方的动态
     */
    @GET("chat/v6/chatViewInfo")
    Flowable<HttpResponse<ChatDynamicBean>> getChatViewInfo(@Query("customerId") String customerId);


    /**
     * 查询视频礼物明细
     */
    @GET("video/getGiftTrade")
    Flowable<HttpResponse<ReceiveGiftBeanWrap>> getGiftTradeList(@Query("page") String page, @Query("size") String pageSize);


    /**
     * 动态回复列表
     */
    @GET("dynamic/v3/review/list")
    Flowable<HttpResponse<DynamicReviewsBean>> getDynamicReviewList(@Query("dynamicId") int dynamicId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Returns UserIMBeanInfo for a single customerId. getImUserInfoList does the batch version,
     * taking a joined id String and returning UserIMBeanOut.
     */
    @GET("web/v4/getCustomerInfo")
    Flowable<HttpResponse<UserIMBeanInfo>> getWebCustomerInfo(@Query("customerId") String customerId);

    /**
     * Reads the song play list as HkMusicPlayList. topSong posts an HkMusicPlayBean to reorder
     * entries, and saveSong posts a single HkMusicInfo.
     */
    @GET("song/play/list")
    Flowable<HttpResponse<HkMusicPlayList>> getSongPlayList();


    /**
     * 语音动态收听列表
     */
    @GET("dynamic/voiceListen/list")
    Flowable<HttpResponse<DynamicListenList>> getVoiceListenList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);


    /**
     * Sends a group IM to chosen recipients using a GroupIMSend JSON body. sendGroupIm, by
     * contrast, sends only one form field, the group IM id.
     */
    @POST("groupIm/send/appoint")
    Flowable<HttpResponse<Object>> sendAppointGroupIm(@Body GroupIMSend groupIMSend);


    /**
     * 查询关键词分类下的动态列表
     */
    @GET("dynamic/keyword/list/all")
    Flowable<HttpResponse<TrendListData>> getKeywordDynamicList(@Query("beginId") int beginId, @Query("keyWordId") int keyWordId, @Query("pageSize") int pageSize);


    /**
     * 获取屏蔽关键词
     */
    @GET("app/getImFilterWords")
    Flowable<HttpResponse<FilterWords>> getImFilterWords();

    /**
     * Reads the current user's labels as LabelCustomer. getAllLabelList provides the full
     * catalogue, and saveLabelApply posts a LabelSavePostBean.
     */
    @GET("label/info")
    Flowable<HttpResponse<LabelCustomer>> getLabelInfo();

    /**
     * The data is a bare List<GiftBean>. The ids in it are what the gift-sending calls expect in
     * their parameter maps or giftId arguments.
     */
    @GET("app/getGifts")
    Flowable<HttpResponse<List<GiftBean>>> getGifts();


    /**
     * 用户确认申请女神
     */
    @GET("customer/confirm/applyGoddess")
    Flowable<HttpResponse> confirmApplyGoddess();
    /**
     * 动态图片鉴黄鉴政
     */
    @POST("contentSecurity/image/dynamic")
    Flowable<HttpResponse<CheckResultBean>> checkDynamicImage(@Body CheckUrlBean checkUrlBean);


    /**
     * 创建支付宝订单
     */
    @GET("alipay/v2/createOrder")
    Flowable<HttpResponse<OrderBean>> createAlipayOrder(@Query("commodityId") long commodityId);


    /**
     * 动态点赞列表
     */
    @GET("dynamic/like/list")
    Flowable<HttpResponse<DynamicLikeList>> getDynamicLikeList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    /**
     * Returns the same TokenBean type as getToken, but this call takes no customerId. A caller
     * that handles both tokens can reuse one parser.
     */
    @GET("netEase/getToken")
    Flowable<HttpResponse<TokenBean>> getNetEaseToken();


    /**
     * 查询关注设置
     */
    @GET("customer/getWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> getWatchSetting();

    /**
     * Lists the promotion products. Their ids feed the int productId of checkPersonPromote and
     * checkDynamicPromote.
     */
    @GET("promote/product/list")
    Flowable<HttpResponse<AdPromoteProductList>> getPromoteProductList();


    /**
     * Posts a CustomerFeedbackDto as the JSON body and receives FeedBackBean in reply.
     */
    @POST("customer/feedback")
    Flowable<HttpResponse<FeedBackBean>> sendFeedback(@Body CustomerFeedbackDto customerFeedbackDto);


    /**
     * Sends the long dynamicId as a form field and returns TrendLikeResponse. likeDynamicReview,
     * by contrast, posts a JSON DynamicRewLikePost.
     */
    @POST("dynamic/like")
    @FormUrlEncoded
    Flowable<HttpResponse<TrendLikeResponse>> likeDynamic(@Field("dynamicId") long dynamicId);

    /**
     * Banner for the news screen. It uses the common HomePageBannerBean shared by most non-topic
     * banners.
     */
    @GET("banner/news")
    Flowable<HttpResponse<HomePageBannerBean>> getNewsBanner();

    /**
     * Posts the same PostAddressBean type that editCustomerAddress posts. Which of the two paths
     * the caller picks decides whether an address is added or changed.
     */
    @POST("customer/address/add")
    Flowable<HttpResponse<Object>> addCustomerAddress(@Body PostAddressBean bean);

    /**
     * 根据用户ID列表查询排行信息
     */
    @POST("ranking/page/rankingByCustomerIdList")
    Flowable<HttpResponse<RankInfoList>> getRankingByCustomerIds(@Body ReqRankInfoBody reqRankInfoBody);




    /**
     * 查询访客banner
     */
    @GET("banner/visit")
    Flowable<HttpResponse<HomePageBannerBean>> getVisitBanner();


    /**
     * 查询话题详情
     */

    @GET("dynamic/topic/detail")
    Flowable<HttpResponse<TopicDetailBean>> getTopicDetail(@Query("id") int id);

    /**
     * 获取月推荐分享排行榜
     */
    @GET("ranking/getShareMonthRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareMonthRewardRank();

    /**
     * 取消关注列表置顶
     */
    @GET("customer/deleteFollowListTop")
    Flowable<HttpResponse<Object>> deleteFollowListTop(@Query("beCustomerId") String customerId);

    /**
     * 查询首页推荐banner
     */
    @GET("banner/v4/home/recommend")
    Flowable<HttpResponse<HomeRecBannerBean>> getHomeRecommendBanner();


    /**
     * 获取送出的礼物列表
     */
    @GET("gift/list/send")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getSentGiftList(@Query("customerId") String customerId);

    /**
     * 修改用户设置开关
     */
    @GET("customer/v2/customerSetting")
    Flowable<HttpResponse<Object>> updateCustomerSetting(@Query("customerId") String customerId, @Query("onoff") String value, @Query("type") String type);


    /**
     * 查询文本热门关键字列表
     */
    @GET("dynamic/keyWord/text/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getTextHotKeywords();

    /**
     * 获取我的访问列表
     */
    @GET("app/getMyAccessList")
    Flowable<HttpResponse<AccessListBean>> getMyAccessList(@Query("beginId") int beginId);

    /**
     * 查询热门话题置顶列表
     */
    @GET("dynamic/hot/topic/list")
    Flowable<HttpResponse<HotDynamicList>> getHotTopicDynamics(@Query("topicId") int topicId);


    /**
     * 举报配置
     */
    @GET("customer/accusationConfig")
    Flowable<HttpResponse<AccusationConfigBean>> getAccusationConfig();

    /**
     * 查询送礼物banner
     */
    @GET("banner/sendGift")
    Flowable<HttpResponse<HomePageBannerBean>> getSendGiftBanner();


    /**
     * 充值钱包界面展示时拉取商品列表
     */
    @GET("wallet/getCommodityList")
    Flowable<HttpResponse<CommodityListBean>> getCommodityList(@Query("payMode") long payMode);

    /**
     * Versioned v2 path with no parameters that returns CustomerPermissionBean.
     */
    @GET("homePage/customerHomePermissionDto/v2")
    Flowable<HttpResponse<CustomerPermissionBean>> getCustomerHomePermission();

    @FormUrlEncoded
    @POST("vip/photo/pendant/update")
    Flowable<HttpResponse<PendantBuyBean>> updatePhotoPendant(@Field("photoPendantId") int photoPendantId);


    /**
     * 获取荒岛每个礼物的价格和可打赏个数
     */
    @GET("wall/price")
    Flowable<HttpResponse<WallPriceBean>> getWallPrice();

    /**
     * Returns OssTokenBean for uploads. getQiniuToken is a separate upload-token call that returns
     * QiniuBean.
     */
    @GET("upload/sts/oss")
    Flowable<HttpResponse<OssTokenBean>> getOssSts();

    /**
     * Posts a DynamicPromoteChange JSON body. buyDynamicPromote, in contrast, posts a
     * DynamicPromotePay.
     */
    @POST("promote/change/dynamic")
    Flowable<HttpResponse<Object>> changeDynamicPromote(@Body DynamicPromoteChange dynamicPromoteChange);

    /**
     * 视频会话结束
     */
    @GET("video/overSession")
    Flowable<HttpResponse<ChannelKeyBean>> overVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * 查询 战神PK 日排行榜
     */
    @GET("challenge/rank/day")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeDayRank();

    /**
     * APP启动后执行初始化
     */
    @GET("app/v4/init")
    Flowable<HttpResponse<InitBean>> getInit();

    /**
     * 提现
     */
    @GET("wallet/v2/withdraw")
    Flowable<HttpResponse<CashSuccessResponse>> withdrawWallet(@Query("bankCode") String bankCode, @Query("price") double price);


    /**
     * The int period goes under the key "type". The String-based sibling getConsumptionRankingPage
     * sends rankingDateType instead and returns RankNumBean.
     */
    @GET("ranking/getConsumptionRankingList")
    Flowable<HttpResponse<RankListBean>> getConsumptionRankList(@Query("type") int rankTimeType);



    /**
     * Takes no arguments, so no chosen setting value is sent by this call. The reply uses the same
     * WatchSettingBean as getWatchSetting.
     */
    @GET("customer/setWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> setWatchSetting();

    //拉取关注banner
    @GET("banner/watch")
    Flowable<HttpResponse<HomePageBannerBean>> getWatchBanner();


    /**
     * Carries no mobile number, so the target phone is not supplied from here. The code sent this
     * way is later passed as smsCode to unbindAccount.
     */
    @GET("system/sendSmsCodeForUnbinding")
    Flowable<HttpResponse<SendSmsForUnbindBean>> sendSmsCodeForUnbinding();

    /**
     * The voice twin of sendSmsCodeForUnbinding; it has the same empty parameter list and the same
     * SendSmsForUnbindBean reply.
     */
    @GET("system/sendVoiceCodeForUnbinding")
    Flowable<HttpResponse<SendSmsForUnbindBean>> sendVoiceCodeForUnbinding();



    /**
     * 关注排行榜
     */
    @GET("ranking/page/getWatchRankingList")
    Flowable<HttpResponse<RankNumBean>> getWatchRankingPage(@Query("rankingDateType") String dateType);

    /**
     * 查询资金账户
     */
    @GET("wallet/getCapitalAccount")
    Flowable<HttpResponse<CashAlipayResponse>> getCapitalAccount();


    /**
     * Parameterless GET that returns CurrentTime. It needs no customer or session identifiers.
     */
    @GET("app/getCurrentTime")
    Flowable<HttpResponse<CurrentTime>> getCurrentTime();

    /**
     * 获取融云TOKEN
     */
    @GET("rong/getToken")
    Flowable<HttpResponse<TokenBean>> getToken(@Query("customerId") String customerId);

    /**
     * 取浏览量头像信息
     */

    @GET("customer/customerVisitCountInfo")
    Flowable<HttpResponse<VisitCountBean>> getVisitCountInfo(@Query("customerId") String customerId);

    /**
     * Returns GiftNumConfig, a dedicated bean that is read without any arguments.
     */
    @GET("gift/list/gift/number")
    Flowable<HttpResponse<GiftNumConfig>> getGiftNumberConfig();


    /**
     * Posts the whole HkMusicPlayBean as JSON. Any list ordering it carries is serialized exactly
     * as the caller builds it.
     */
    @POST("song/v2/top")
    Flowable<HttpResponse<Object>> topSong(@Body HkMusicPlayBean menuList);


    /**
     * customerId is an int here, while getRewardShareCode sends a String under rewardCustomerId. A
     * String id must be parsed before it can be passed to this call.
     */
    @GET("app/getOtherShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getOtherShareCode(@Query("customerId") int customerId);


    /**
     * Uses the same path as the deprecated reportCustomer, but as a POST with a DoReportBean JSON
     * body instead of query parameters. Text and image lists therefore travel in the body rather
     * than in the URL.
     */
    @POST("customer/v2/doAccusation")
    Flowable<HttpResponse<Object>> submitAccusation(@Body DoReportBean reportBody);

    /**
     * Versioned v2 init for the video feature, with no parameters, returning VideoInitBean.
     */
    @GET("video/v2/init")
    Flowable<HttpResponse<VideoInitBean>> getVideoInit();

    /**
     * Sends one form field, "data", holding the whole search request as a single String. The reply
     * HkMusicInfoList is a different type from the song-config and song-url lookups.
     */
    @FormUrlEncoded
    @POST("song/search/list")
    Flowable<HttpResponse<HkMusicInfoList>> searchSongList(@Field("data") String data);

    /**
     * 判断用户是否可以发布某个类型的动态
     */
    @GET("dynamic/v2/saveable")
    Flowable<HttpResponse<Object>> checkDynamicSaveable(@Query("dynamicType") int dynamicType);

    /**
     * Both paging values and areaType are primitives and are always sent. The reply reuses
     * HomeListBean, the same type as the home-page lists.
     */
    @GET("app/getRandomCustomer/v3")
    Flowable<HttpResponse<HomeListBean>> getRandomCustomers(@Query("page") int pageNumber, @Query("pageSize") int pageSize, @Query("areaType") int areaType);

    /**
     * 查询关键字热门动态列表
     */
    @GET("dynamic/hot/keyword/list")
    Flowable<HttpResponse<HotDynamicList>> getHotKeywordList(@Query("keyWordId") int keyWordId);

    /**
     * Posts a DanmuPostBean for a text check and returns CheckImResult, like checkImText.
     * saveTextBarrage posts the same bean type to store the barrage.
     */
    @POST("contentSecurity/text/wall/barrage")
    Flowable<HttpResponse<CheckImResult>> checkWallBarrageText(@Body DanmuPostBean danmuPostBean);

    /**
     * 增加主页浏览量
     */
    @GET("homePage/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addHomePageView(@Query("customerIdList") List<String> customerIdList);

    /**
     * 获取会话结束奖励
     */
    @GET("video/getOverSessionReward")
    Flowable<HttpResponse<PayRewardBean>> getOverSessionReward(@Query("sessionNo") String sessionNo);


    /**
     * 获取课堂列表
     */
    @GET("spread/list/classroom")
    Flowable<HttpResponse<ClassroomList>> getClassroomList(@Query("pageNum") int page, @Query("pageSize") int pageSize);


    /**
     * 新动态详情
     */
    @GET("dynamic/v3/detail")
    Flowable<HttpResponse<TrendDetailData>> getDynamicDetail(@Query("dynamicId") int dynamicId);

    /**
     * 获取QQ群配置
     */
    @GET("app/getQQGroupConfig")
    Flowable<HttpResponse<QQGroupBean>> getQQGroupConfig(@Query("sexType") int sexType);

    /**
     * Paired with deleteFollowListTop; both send the target id under beCustomerId and return only
     * the wrapper.
     */
    @GET("customer/saveFollowListTop")
    Flowable<HttpResponse<Object>> saveFollowListTop(@Query("beCustomerId") String customerId);

    /**
     * The page size goes under the key "size", and all four values are ints that are always sent.
     * customerId is numeric here, unlike the String ids used by most customer calls.
     */
    @GET("ranking/getBeWatchList")
    Flowable<HttpResponse<WatchListBean>> getBeWatchList(
            @Query("customerId") int customerId,
            @Query("page") int page,
            @Query("enterTheMouth") int enterTheMouth,
            @Query("size") int size
    );


    /**
     * Takes both the acting id and the target id, the same pair of keys used by addBlackList,
     * addFollow and cancelFollow.
     */
    @GET("customer/cancelBlackList")
    Flowable<HttpResponse<Object>> cancelBlackList(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);


    /**
     * Reads the IM settings as BodyImSetBean. updateImSettings sends only the tapechatSwitchStatus
     * int as a form field.
     */
    @GET("customer/im/settings")
    Flowable<HttpResponse<BodyImSetBean>> getImSettings();

    /**
     * Parameterless GET that returns VipConfigBean. It is separate from getVipProductList and
     * getMyVip.
     */
    @GET("vip/config")
    Flowable<HttpResponse<VipConfigBean>> getVipConfig();

    /**
     * 检查升级
     */
    @GET("app/v2/upgrade")
    Flowable<HttpResponse<UpdateBean>> getUpgrade();


    /**
     * 首页推荐列表
     */
    @GET("homePage/v5/getHome/recommend")
    Flowable<HttpResponse<HomeListBean>> getRecommendHome(
            @Query("cityQueryType") int cityQueryType,
            @Query("countryQueryType") int countryQueryType,
            @Query("country") String country,
            @Query("sex") String sex,
            @Query("province") String province,
            @Query("city")  String city,
            @Query("customerId")  String customerId,
            @Query("page") int pageNumber,
            @Query("startVideoCollectFees") int startVideoCollectFees,
            @Query("endVideoCollectFees")  int endVideoCollectFees,
            @Query("startAge") int startAge,
            @Query("endAge")  int endAge,
            @Query("pageSize") int pageSize);


    /**
     * Pages by page number and page size, filtered by the int pendantType. All three values are
     * always sent.
     */
    @GET("vip/photo/pendant/more/list")
    Flowable<HttpResponse<PendantMoreBean>> getMorePendantList(@Query("pendantType") int pendantType, @Query("page") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 与别的用户一起荒岛支付
     */
    @POST("wall/v2/pay/with")
    @FormUrlEncoded
    Flowable<HttpResponse<HkWallAfterPayBean>> payWallWith(@Field("targetCustomerId") String customerId);


    /**
     * 日推荐分享
     */
    @GET("ranking/getShareDayRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareDayRewardRank();

    /**
     * 查询日分享数排行榜
     */

    @GET("ranking/getShareDayNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareDayNumberRank();


    /**
     * 手机号绑定提醒
     */
    @GET("homePage/phoneBindingRemind")
    Flowable<HttpResponse<HomePhoneBindBean>> getPhoneBindingRemind();

    /**
     * 收货地址列表
     */
    @GET("customer/address/list")
    Flowable<HttpResponse<MyAddressBean>> getAddressList();


    /**
     * 月分享数排行榜
     */
    @GET("ranking/getShareMonthNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareMonthNumberRank();

    /**
     * 校验用户密码
     */
    @FormUrlEncoded
    @POST("customer/checkPassword")
    Flowable<HttpResponse<CheckPwdBean>> checkPassword(@Query("customerId") String customerId, @Field("password") String password);

    /**
     * 提交认证照片
     */
    @GET("customer/createCertification")
    Flowable<HttpResponse<Object>> createCertification(@Query("customerId") String customerId, @Query("photo") String photo);

    /**
     * Notice board for video. Its NoticeBoardBean differs from the PkNoticeBean of the challenge
     * board and from the DynamicNoticeBorad of the square.
     */
    @GET("video/noticeBoard")
    Flowable<HttpResponse<NoticeBoardBean>> getVideoNoticeBoard();

    /**
     * 取消用户关注
     */
    @GET("customer/cancelFollow")
    Flowable<HttpResponse<Object>> cancelFollow(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * 绑定手机号或注册
     */
    @FormUrlEncoded
    @POST("customer/v2/bindMobileOrRegister")
    Flowable<HttpResponse<LoginAndRegisterPhoneBean>> bindMobileOrRegister(
            @Query("account") String account,
            @Field("password") String password,
            @Query("bandMobile") String bandMobile,
            @Query("smsCodeType") String smsCodeType,
            @Query("verificationCode") String verificationCode,
            @Query("loginType") int loginType,
            @Query("otherName") String otherName,
            @Query("shareCode") String shareCode,
            @Query("refreshToken") String refreshToken,
            @Query("accessToken") String accessToken,
            @Query("regId") String regId,
            @Query("deviceModel") String deviceModel,
            @Query("rewardCustomerId") String rewardCustomerId,
            @Query("ip") String ip,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("loginCountry") String loginCountry,
            @Query("loginProvince") String loginProvince,
            @Query("loginCity") String loginCity
    );



    /**
     * 愿望日排行榜
     */
    @GET("wish/ranking/day")
    Flowable<HttpResponse<WishRankBean>> getWishDayRank();
    /**
     * 投诉
     */
    @GET("app/complaint")
    Flowable<HttpResponse<Object>> getComplaint(@Query("customerId") String customerId);


    /**
     * 查询首页banner
     */
    @GET("banner/homePage")
    Flowable<HttpResponse<HomePageBannerBean>> getHomePageBanner();

    /**
     * Needed because the switch value goes as the form field tapechatSwitchStatus. Being a
     * primitive int, it is always present in the body.
     */
    @FormUrlEncoded
    @POST("customer/im/settings/update")
    Flowable<HttpResponse<Object>> updateImSettings(@Field("tapechatSwitchStatus") int tapechatSwitchStatus);


    /**
     * 获取动态话题
     */
    @GET("dynamic/topic/list")
    Flowable<HttpResponse<TopicListBean>> getTopicList();

    /**
     * 购买vip
     */
    @GET("vip/v2/buy")
    Flowable<HttpResponse<BuyVipBean>> buyVip(@Query("vipProductId") int id);


    /**
     * Retrofit expands the List into one repeated key per element, so [5, 9] becomes
     * dynamicIds=5&dynamicIds=9. An empty list adds no key, and null elements are skipped.
     * addHomePageView expands its List the same way under customerIdList.
     */
    @GET("dynamic/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addDynamicPageView(@Query("dynamicIds") List<Integer> dynamicIds);


    /**
     * 群IM 记录
     */
    @GET("groupIm/recordList")
    Flowable<HttpResponse<RecordListBean>> getGroupImRecords(@Query("beginId") String beginId);


    /**
     * 取消愿望
     */
    @GET("wish/cancel")
    Flowable<HttpResponse<Object>> cancelWish();


    /**
     * Parameterless read of promotions under the dynamic prefix, returning DynamicPromoteSoonBean.
     */
    @GET("dynamic/promote/soon")
    Flowable<HttpResponse<DynamicPromoteSoonBean>> getPromoteSoon();


    /**
     * Sends the unbinding key and the SMS code as query values. If either is null, its key is
     * omitted from the URL.
     */
    @GET("customer/accountUnbinding")
    Flowable<HttpResponse<AccountUnbindBean>> unbindAccount(
            @Query("unbindingKey") String unbindingKey,
            @Query("smsCode") String smsCode
    );

    /**
     * Banner for received gifts, using the shared HomePageBannerBean.
     */
    @GET("banner/receiveGift")
    Flowable<HttpResponse<HomePageBannerBean>> getReceiveGiftBanner();
    /**
     * 取获取关注用户数量的接口
     */
    @GET("customer/findNewFollowNumber")
    Flowable<HttpResponse<FollowNumBean>> getNewFollowNumber();


    /**
     * 获取 音乐的 播放、下载第三方链接
     */
    @GET("song/info/url")
    Flowable<HttpResponse<SongSearchUrl>> getSongInfoUrl(@Query("hash") String hash);

    /**
     * Posts a DynamicReviewDto as JSON. Deletion goes through deleteDynamicReview, which sends an
     * int reviewId form field.
     */
    @POST("dynamic/v3/review/save")
    Flowable<HttpResponse<Object>> saveDynamicReview(@Body DynamicReviewDto dynamicReviewDto);

    /**
     * Checks a dynamic-promotion product. Both ids are ints and always sent, mirroring
     * checkPersonPromote, which takes a city instead of a dynamic id.
     */
    @GET("promote/check/dynamic")
    Flowable<HttpResponse<DynamicPromoteProductCheck>> checkDynamicPromote(@Query("productId") int productId, @Query("dynamicId") int dynamicId);


    /**
     * Takes the same mobile and type keys as sendSmsCode and returns the same GetCodeBean. The
     * value of type is passed through unchanged from the caller.
     */
    @GET("system/sendSmsVoiceCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsVoiceCode(@Query("mobile") String phone,@Query("type") String type);

    /**
     * 获取用户基本信息
     */
    @GET("app/getCustomerInfoBasicsVO")
    Flowable<HttpResponse<CustomerBaseInfo>> getCustomerBasicInfo(@Query("targetCustomerId") String targetCustomerId);

    /**
     * The Java argument customerId is sent under the key rewardCustomerId. getOtherShareCode
     * returns the same OtherShareUrlBean but takes an int id.
     */
    @GET("app/getRewardShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getRewardShareCode(@Query("rewardCustomerId") String customerId);

    /**
     * 获取启动页url
     */
    @GET("launchPage/getPage")
    Flowable<HttpResponse<LauncherAdBean>> getLaunchPage();

    /**
     * 获取Qiniu
     */
    @GET("qiniu/getToken")
    Flowable<HttpResponse<QiniuBean>> getQiniuToken();


    /**
     * 查询周推荐分享排行榜
     */
    @GET("ranking/getShareWeekRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareWeekRewardRank();

    /**
     * 备注页-删除备注
     */
    @POST("remark/deleteCustomerRemark")
    @FormUrlEncoded
    Flowable<HttpResponse<Object>> deleteCustomerRemark(@Field("markCustomerId") String markCustomerId);

    /**
     * 获取首页活跃列表
     */
    @GET("homePage/v5/getHome/active")
    Flowable<HttpResponse<HomeListBean>> getActiveHome(
            @Query("cityQueryType") int cityQueryType,
            @Query("countryQueryType") int countryQueryType,
            @Query("country") String country,
            @Query("sex") String sex,
            @Query("province") String province,
            @Query("city")  String city,
            @Query("customerId")  String customerId,
            @Query("page") int pageNumber,
            @Query("startVideoCollectFees") int startVideoCollectFees,
            @Query("endVideoCollectFees")  int endVideoCollectFees,
            @Query("startAge") int startAge,
            @Query("endAge")  int endAge,
            @Query("pageSize") int pageSize);



    /**
     * Every map entry becomes its own query parameter. Retrofit throws if the map itself, any key
     * or any value is null, so the caller must fill the map completely. The chat, video and v2
     * gift sends pass their arguments the same way.
     */
    @GET("dynamic/v3/gift/save")
    Flowable<HttpResponse<Object>> saveDynamicGift(@QueryMap Map<String, String> parms);


    /**
     * 查询可用的银行列表
     */
    @GET("wallet/getBankList")
    Flowable<HttpResponse<BankListBean>> getBankList();

    /**
     * Posts a CurrentLocation JSON body. updateLoginInfo, by contrast, sends longitude, latitude
     * and the place names as separate query Strings.
     */
    @POST("customer/v3/updateCustomerExtInfo/currentLocation")
    Flowable<HttpResponse<Object>> updateCurrentLocation(@Body CurrentLocation currentLocation);

    /**
     * 随机获取视频话题列表
     */
    @GET("video/topic/list/random")
    Flowable<HttpResponse<VideoTopicListBean>> getRandomVideoTopicList();

    /**
     * Posts a single HkMusicInfo. postSongInfo posts an HkMusicData document and returns it, while
     * this call returns only the wrapper.
     */
    @POST("song/save")
    Flowable<HttpResponse<Object>> saveSong(@Body HkMusicInfo menu);

    /**
     * Paged by page and pageSize ints. It returns the same HomeListBean as getMyFollows and
     * getBlackList, although getBlackList takes its pageSize as a String.
     */
    @GET("customer/v4/findMyFans")
    Flowable<HttpResponse<HomeListBean>> getMyFans(@Query("customerId") String customerId, @Query("page") int pageNumber, @Query("pageSize") int pageSize);


    /**
     * The error text goes in the query string, and Retrofit URL-encodes it. Very long messages
     * therefore lengthen the request URL.
     */
    @GET("alipayErr/pay")
    Flowable<HttpResponse<Object>> reportAlipayError(@Query("errorMsg") String errorMsg);

    /**
     * 视频发送礼物
     */
    @GET("video/v4/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendVideoGift(@QueryMap Map<String, String> parms);

    /**
     * Versioned v2 poster list, returning HkPosterBean, with no arguments.
     */
    @GET("spread/poster/v2/list")
    Flowable<HttpResponse<HkPosterBean>> getPosterList();

    /**
     * 查询语音热门关键字列表
     */
    @GET("dynamic/keyWord/voice/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getVoiceHotKeywords();


    /**
     * 获取分享动态的接口
     */
    @GET("dynamic/share")
    Flowable<HttpResponse<DynamicShareBean>> getDynamicShare(@Query("dynamicId") long dynamicId);


    /**
     * 查询我的动态列表
     */
    @GET("dynamic/v6/list/own")
    Flowable<HttpResponse<TrendListData>> getOwnDynamicList(@Query("beginId") int beginId, @Query("customerId") int customerId);


    /**
     * Takes no reward id, so it carries nothing beyond the path. addReward and updateReward each
     * send a single rewardMoney String.
     */
    @GET("reward/delReward")
    Flowable<HttpResponse<Object>> deleteReward();

    /**
     * The data is a bare List<HkWallItemBean>, and the int beginId is the cursor for the next
     * batch. It is always sent, even when 0.
     */
    @GET("wall/more")
    Flowable<HttpResponse<List<HkWallItemBean>>> getMoreWallItems(@Query("beginId") int beginId);

    /**
     * 更新主播信息
     */

    @POST("customer/v3/updateCustomerInfo/anchorInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorInfo(@Body CustomerInfoAnchor customerInfoAnchor);


    /**
     * Sends the receiver id and the message body as query Strings. The body is URL-encoded into
     * the request line.
     */
    @GET("video/monitorMsg")
    Flowable<HttpResponse<Object>> monitorVideoMessage(@Query("receiveCustomerId") String receiveCustomerId, @Query("msgBody") String msgBody);

    /**
     * Returns the count object DynamicNewsNumberBean. The matching list is paged by
     * getDynamicNewsList.
     */
    @GET("dynamic/news/number")
    Flowable<HttpResponse<DynamicNewsNumberBean>> getDynamicNewsNumber();

    /**
     * Part of the deregister trio with cancelDeregister and getDeregisterStatus. The apply and
     * cancel calls both return DeRegisterBean.
     */
    @GET("customer/riskControl/applyDeregister")
    Flowable<HttpResponse<DeRegisterBean>> applyDeregister();

    /**
     * Posts a LabelSavePostBean as JSON and receives LabelSaveBean in reply.
     */
    @POST("label/customer/apply/save")
    Flowable<HttpResponse<LabelSaveBean>> saveLabelApply(@Body LabelSavePostBean labelSavePostBean);

    /**
     * The cursor is a String, and a null value is left out of the URL. getGroupImRecords pages the
     * same way.
     */
    @GET("groupIm/canGroupImContentList")
    Flowable<HttpResponse<GroupIMListBean>> getCanGroupImContentList(@Query("beginId") String beginId);


    /**
     * Takes no arguments. To delete only some records, use deleteCallRecords, which sends a joined
     * sessionNos String.
     */
    @GET("customer/v2/deleteAllCallRecords")
    Flowable<HttpResponse<Object>> deleteAllCallRecords();

    /**
     * IM 图片鉴黄鉴政
     */
    @POST("contentSecurity/image/im")
    Flowable<HttpResponse<CheckResultBean>> checkImImage(@Body CheckUrlBean checkUrlBean);
    /**
     * Reads the teen-mode status. turnOnTeenMode and turnOffTeenMode each send a password query
     * value.
     */
    @GET("juvenile/status")
    Flowable<HttpResponse<TeenStatusBean>> getTeenStatus();

    /**
     * sex is an Integer, so a null value omits the key, while the paging ints are always sent. The
     * reply SameCityBean differs from the HomeListBean of the home lists.
     */
    @GET("homePage/v2/sameCity/customer")
    Flowable<HttpResponse<SameCityBean>> getSameCityCustomers(@Query("page") int pageNumber, @Query("pageSize") int pageSize, @Query("province") String province, @Query("city") String city, @Query("sex") Integer sex);

    /**
     * 获取我的关注列表
     */
    @GET("customer/v4/findMyFollows")
    Flowable<HttpResponse<HomeListBean>> getMyFollows(@Query("customerId") String customerId, @Query("page") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Banner for the own-dynamic screen, using the shared HomePageBannerBean.
     */
    @GET("banner/ownDynamic")
    Flowable<HttpResponse<HomePageBannerBean>> getOwnDynamicBanner();


    /**
     * Sends only the mobile number and returns TeenSendSmsCodeBean, matching sendTeenVoiceCode.
     */
    @GET("juvenile/sendSmsCode")
    Flowable<HttpResponse<TeenSendSmsCodeBean>> sendTeenSmsCode(@Query("mobile") String phone);


    /**
     * Returns ShareBean from the share module. getMyInvitedList reads the invited list itself as
     * RewardResponseData.
     */
    @GET("app/getMyInvitedData")
    Flowable<HttpResponse<ShareBean>> getMyInvitedData();

    /**
     * The int period goes under "type". The page variant getGiftRankingPage sends rankingDateType
     * as a String.
     */
    @GET("ranking/getGiftRankingList")
    Flowable<HttpResponse<RankListBean>> getGiftRankList(@Query("type") int rankType);


    /**
     * Sends the acting customerId and the targetCustomerId as query values. It is reversed by
     * cancelBlackList with the same two keys.
     */
    @GET("customer/addBlackList")
    Flowable<HttpResponse<Object>> addBlackList(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * 查询黑名单banner
     */
    @GET("banner/blacklist")
    Flowable<HttpResponse<HomePageBannerBean>> getBlacklistBanner();


    /**
     * 查询搜索用户接口
     */
    @GET("customer/share/search")
    Flowable<HttpResponse<SearchFriendBean.DataEntity>> searchShareCustomer(@Query("searchCustomerId") String searchCustomerId);


    /**
     * Sends a single visitCustomerId query value and gets an untyped reply.
     */
    @GET("customer/delVisitorRecords")
    Flowable<HttpResponse<Object>> deleteVisitorRecords(@Query("visitCustomerId") String visitCustomerId);

    /**
     * Sends the wishGiftId as a String. cancelWish takes no arguments, and getWishList and
     * getWishDetail read wish state back.
     */
    @GET("wish/set")
    Flowable<HttpResponse<Object>> setWish(@Query("wishGiftId") String wishGiftId);

    /**
     * 收听语音动态
     */
    @GET("dynamic/voice/listen")
    Flowable<HttpResponse<DynamicListenerBean>> getVoiceListenDynamic(@Query("dynamicId") int dynamicId);


    /**
     * Returns ShareUrlData with no arguments. The reward and other-user share codes use different
     * paths and reply types.
     */
    @GET("app/getShareCode")
    Flowable<HttpResponse<ShareUrlData>> getShareCode();

    /**
     * Parameterless GET for the note-exchange home, returning ExchangeNoteHome.
     */
    @GET("noteExchange/exchangeHome")
    Flowable<HttpResponse<ExchangeNoteHome>> getExchangeHome();

    /**
     * Posts a ZmCertifyCallbackRequest as JSON and receives a typed ZmCertifyCallback bean in
     * reply.
     */
    @POST("realVerified/v2/zmCertifyCallback")
    Flowable<HttpResponse<ZmCertifyCallback>> zmCertifyCallback(@Body ZmCertifyCallbackRequest bean);

    /**
     * 头像鉴黄鉴政
     */
    @POST("contentSecurity/image/headImg")
    Flowable<HttpResponse<CheckResultBean>> checkHeadImage(@Body CheckUrlBean checkUrlBean);

    /**
     * 查询 悬赏 打赏 录音付费 提现等列表
     */
    @GET("wallet/bill/list/v2")
    Flowable<HttpResponse<BillListBean>> getBillList(@Query("beginId") String beginId, @Query("walletBillType") int walletBillType);

    /**
     * 查询话题下的动态列表
     */
    @GET("dynamic/topic/dynamic/list")
    Flowable<HttpResponse<TrendListData>> getTopicDynamicList(@Query("beginId") int beginId, @Query("topicId") int topicId);

    /**
     * Banner for the follow screen, using the shared HomePageBannerBean.
     */
    @GET("banner/follow")
    Flowable<HttpResponse<HomePageBannerBean>> getFollowBanner();


    /**
     * Index of the pendant shop. getMorePendantList pages further items by pendantType.
     */
    @GET("vip/photo/pendant/index")
    Flowable<HttpResponse<PendantShopIndexBean>> getPendantIndex();


    /**
     * 获取备注列表
     */
    @GET("remark/getAllRemarkByCustomerId")
    Flowable<HttpResponse<MarNameList>> getAllRemarks();


    /**
     * 查询热门动态列表
     */
    @GET("dynamic/hot/list")
    Flowable<HttpResponse<HotDynamicList>> getHotDynamicList();

    /**
     * All six values are Strings sent as query parameters, and any null is omitted. The reply
     * BindThirdAccountBean differs from AccountUnbindBean returned by unbindAccount.
     */
    @GET("customer/accountBinding")
    Flowable<HttpResponse<BindThirdAccountBean>> bindAccount(
            @Query("customerId") String customerId,
            @Query("bindingKey") String bindingKey,
            @Query("otherName") String otherName,
            @Query("refreshToken") String refreshToken,
            @Query("accessToken") String accessToken,
            @Query("value") String value
    );


    /**
     * Posts a DanmuPostBean as JSON. The same bean type is first sent to checkWallBarrageText for
     * a text check.
     */
    @POST("wall/v2/text/barrage/save")
    Flowable<HttpResponse<Object>> saveTextBarrage(@Body DanmuPostBean danmuPostBean);

    /**
     * Banner for the access list, using the shared HomePageBannerBean.
     */
    @GET("banner/access")
    Flowable<HttpResponse<HomePageBannerBean>> getAccessBanner();

    /**
     * 获取新增粉丝列表
     */
    @GET("customer/my/fans/new/list")
    Flowable<HttpResponse<NewFansListBean>> getNewFansList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 保存备注信息
     */
    @GET("remark/saveCustomerRemark")
    Flowable<HttpResponse<MarkResult>> saveCustomerRemark(@Query("markCustomerId") String markCustomerId, @Query("remark") String remark);


    /**
     * Sends the int spreadQuotesId and returns HkQuoShareBean. Quote ids come from getQuotesList.
     */
    @GET("spread/quotes/share/success")
    Flowable<HttpResponse<HkQuoShareBean>> getQuotesShareSuccess(@Query("spreadQuotesId") int spreadQuotesId);


    /**
     * Parameterless GET whose reply is typed only as Object.
     */
    @GET("app/agree/home/reminder")
    Flowable<HttpResponse<Object>> getAgreeHomeReminder();

    /**
     * 批量查询IM用户昵称头像
     */
    @GET("chat/customerInfoForReceiceIm/list")
    Flowable<HttpResponse<UserIMBeanOut>> getImUserInfoList(@Query("customerIds") String customerIds);


    /**
     * The type String is forwarded as given. sendSmsVoiceCode takes the same two keys and returns
     * the same GetCodeBean.
     */
    @GET("system/sendSmsCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsCode(
            @Query("mobile") String phone,
            @Query("type") String type
    );

    /**
     * 获取最新的打赏信息
     */
    @GET("app/getLatestReward")
    Flowable<HttpResponse<List<String>>> getLatestRewards();


    /**
     * A generic setter: upKey names a field and upValue carries its new value, both as Strings.
     * updateCustomerInfo, by contrast, posts a whole CustomerInfoUpdateDto.
     */
    @GET("customer/updateInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfoField(@Query("customerId") String customerId, @Query("upKey") String upKey, @Query("upValue") String upValue);


    /**
     * 认证
     */
    @POST("realVerified/normalCertify")
    Flowable<HttpResponse<NormalCertify>> normalCertify(@Body NormalCertifyRequest bean);


    /**
     * 动态评论点赞
     */
    @POST("dynamic/review/like")
    Flowable<HttpResponse<Object>> likeDynamicReview(@Body DynamicRewLikePost rewLikePost);

    /**
     * Paired with saveFansListTop; both send beCustomerId.
     */
    @GET("customer/deleteFansListTop")
    Flowable<HttpResponse<Object>> deleteFansListTop(@Query("beCustomerId") String customerId);

    /**
     * Paged by page and pageSize ints. The data is a bare List<SearchKeyWord>, and a null keyword
     * omits the keyWord key.
     */
    @GET("dynamic/keyWord/search/list")
    Flowable<HttpResponse<List<SearchKeyWord>>> searchKeywordList(@Query("keyWord") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * Takes the four video-session identifiers plus cancelType. Unlike the other session calls,
     * its reply is typed Object rather than ChannelKeyBean.
     */
    @GET("video/cancelSession")
    Flowable<HttpResponse<Object>> cancelVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken, @Query("cancelType") String cancelType);

    /**
     * 兑换音符
     */
    @POST("noteExchange/exchange")
    Flowable<HttpResponse<ExchangeNote>> exchangeNote(@Body NoteExchangeRequest noteExchangeRequest);


    /**
     * 查询群IM首页提示语
     */
    @GET("groupIm/home")
    Flowable<HttpResponse<GroupIMTipsBean>> getGroupImHome();


    /**
     * 获取微信订单信息
     */
    @GET("wxpay/v2/unifiedOrder")
    Flowable<HttpResponse<WxOrderBean>> createWxOrder(@Query("commodityId") long commodityId);


    /**
     * Sends the phone number and SMS code as query values and returns CheckPhoneBean.
     */
    @GET("customer/check/checkPhone")
    Flowable<HttpResponse<CheckPhoneBean>> checkPhone(@Query("phone") String phone, @Query("smsCode") String smsCode);


    /**
     * Posts the CheckUrlBean type shared by the album, dynamic, head and IM image checks, and
     * returns CheckResultBean.
     */
    @POST("contentSecurity/image/certificationPhoto")
    Flowable<HttpResponse<CheckResultBean>> checkCertificationPhoto(@Body CheckUrlBean bean);
    /**
     * 获取视频会话 TOKEN 和key
     */
    @GET("video/v2/getChannelKey")
    Flowable<HttpResponse<ChannelKeyBean>> getChannelKey(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);


    /**
     * All session numbers travel as one String under sessionNos, so the caller joins them.
     * deleteAllCallRecords needs no list at all.
     */
    @GET("customer/v2/deleteCallRecords")
    Flowable<HttpResponse<Object>> deleteCallRecords(@Query("sessionNos") String sessionNos);


    /**
     * The int period goes under "type". The page variant getWatchRankingPage sends rankingDateType
     * as a String.
     */
    @GET("ranking/getWatchRankingList")
    Flowable<HttpResponse<RankListBean>> getWatchRankList(@Query("type") int rankTimeType);



    /**
     * Parameterless GET for the reward configuration, returning RewardConfigBean.
     */
    @GET("reward/config")
    Flowable<HttpResponse<RewardConfigBean>> getRewardConfig();

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("customer/register")
    Flowable<HttpResponse<RegisterPostBean>> register(
            @Query("mobile") String mobile,
            @Field("password") String password,
            @Query("code") String code,
            @Query("type") String type,
            @Query("shareCode") String shareCode,
            @Query("regId") String regId,
            @Query("deviceModel") String deviceModel,
            @Query("reviewCode") int reviewCode,
            @Query("rewardCustomerId") String rewardCustomerId,
            @Query("ip") String ip
    );

    /**
     * Paired with deleteFansListTop; both send the target id under beCustomerId.
     */
    @GET("customer/saveFansListTop")
    Flowable<HttpResponse<Object>> saveFansListTop(@Query("beCustomerId") String customerId);


    /**
     * 查询悬赏详情
     */
    @GET("reward/getRewardDetails")
    Flowable<HttpResponse<RewardBean>> getRewardDetails();

}
