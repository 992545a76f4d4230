/*
 * Binds a feed of user posts to a RecyclerView with five row layouts: picture posts, audio posts,
 * a topic banner carousel, an add tile and a same-city promotion card. convert picks the binder
 * from the row's view type. Picture and audio rows share bindNormalItem, which fills author,
 * counters, review preview, follow or select controls and the promotion panel, and attaches a
 * TrendItemClickListener that turns taps into network calls through the host SkinActivity's
 * apiService and addDisposable. Audio playback goes through onPlayRequested, which checks
 * authorship and purchase history before it plays or asks the user to pay. Mode flags set by the
 * caller are read at bind time, while selection state lives in checkedPositions and
 * selectedPosition, and follow and delete results are posted on RxBus.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AudioData;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicAudioIsPay;
import com.melvovia.siyue.module.bean.DynamicListenerBean;
import com.melvovia.siyue.module.bean.DynamicShareBean;
import com.melvovia.siyue.module.bean.DynamicShareSuccess;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.FollowTrendEvent;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;
import com.melvovia.siyue.module.bean.TrendLikeResponse;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.DynamicPhotosView;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.ait.AitTextView;
import com.melvovia.siyue.widget.ait.ClickableMovementMethod;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.data.remote.observer.HttpObserver;
import app.trend.holder.TopicListBannerHolder;
import app.trend.dynamic.util.DynamicItemTypeFixer;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.ShareUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动态列表的Adapter
 */
public class TrendAdapter extends BaseMultiItemQuickAdapter<DynamicsEntity, BaseViewHolder> implements AudioPlayerView.PlayListener, ShareUtils.ShareCallback {
    public static final String TAG = "TrendAdapter";
    /**
     * 普通类型
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 音频类型
     */
    public static final int TYPE_AUDIO = 2;
    /**
     * banner条目
     */
    public static final int TYPE_BANNER = 3;
    /**
     * Host screen. It supplies apiService and addDisposable for every request, and the context for
     * dialogs, image loading and activity starts.
     */
    private SkinActivity activity;
    /**
     * When true, rows whose dynamicStatus is not 1 show a checkbox in place of the follow button;
     * see bindNormalItem.
     */
    private boolean selectMode = false;
    /**
     * Chooses the badge for rows flagged isMostPop: 1, 2 and 3 pick the voice, topic and keyword
     * icons, and any other value hides the badge.
     */
    private int mostPopType;
    /**
     * Shows the promotion panel in normal rows, and makes taps and play requests on posts with
     * promoteStatus 4 or 5 show a deleted notice instead of acting.
     */
    private boolean promoteMode;
    /**
     * Hides the follow/delete button on every normal row and takes precedence over selectMode, so
     * no checkbox is shown either.
     */
    private boolean hideFollow;
    /**
     * Together with viewerId: when true, tapping the avatar on a post whose author id equals
     * viewerId does not open a profile.
     */
    private boolean blockSelfProfile;
    private boolean highlightMode;
    private String viewerId;
    /**
     * In select mode, 2 accepts only audio posts and 3 only posts with a topic title; any other
     * value accepts every post.
     */
    private int selectType;
    /**
     * Keys are adapter positions captured at bind time. Checking a box clears the map before
     * adding, so after any check it holds one entry.
     */
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();
    /**
     * Position of the checked row, or -1 when nothing is checked.
     */
    private int selectedPosition = -1;
    /**
     * True while bindNormalItem restores a recycled checkbox's state, so the change listener does
     * not call notifyDataSetChanged in the middle of binding.
     */
    private boolean checkSuppressed;
    /**
     * Customer ids, as strings, whose names get the official badge; rows compare them with
     * customerId concatenated to an empty string.
     */
    private List<String> kefuIds;
    /**
     * First text size in pixels seen for each counter view. Weak keys let entries go once a view
     * is no longer referenced elsewhere.
     */
    private final Map<TextView, Float> defaultTextSizes = new WeakHashMap<>();

    /**
     * The activity must be a SkinActivity; any other Activity throws ClassCastException here. Its
     * apiService and addDisposable are used for every network call below.
     */
    public TrendAdapter(Activity activity, @Nullable List<DynamicsEntity> data) {
        super(data);
        this.activity = (SkinActivity) activity;
        // The badge id list is read once here; bindNormalItem reloads it only if it has become
        // null.
        kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        addItemType(TYPE_NORMAL, R.layout.item_trend_type_normal);
        addItemType(TYPE_AUDIO, R.layout.item_trend_type_audio);
        addItemType(TYPE_BANNER, R.layout.item_trend_type_banner);
        // Types 4 and 5 have no constants; convert uses the same literal numbers, so both places
        // must change together.
        addItemType(4, R.layout.item_trend_type_add);
        addItemType(5, R.layout.item_trend_type_same_city);

    }

    /**
     * Read when rows are bound; the setter does not refresh rows already on screen.
     */
    public void setPromoteMode(boolean promoteMode) {
        this.promoteMode = promoteMode;
    }


    /**
     * Like the other mode setters, this does not notify the adapter, so the caller must refresh
     * for shown rows to switch between follow button and checkbox.
     */
    public void setSelectMode(boolean select) {
        selectMode = select;
    }

    /**
     * See the field for what each value shows.
     */
    public void setMostPopType(int mostPopType) {
        this.mostPopType = mostPopType;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicsEntity item) {
        // The view type is the item type that the base adapter maps to a layout registered in the
        // constructor; a type with no case is left unbound.
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_BANNER:
                bindBannerItem(helper, item);
                break;
            case TYPE_NORMAL:
                bindPicItem(helper, item);
                break;
            case TYPE_AUDIO:
                bindAudioItem(helper, item);
                break;
            case 4:
                bindAddItem(helper, item);
                break;
            case 5:
                bindSameCityItem(helper, item);
                break;
            default:
                break;
        }
    }


    /**
     * 设置可缩小的TextView的文本内容
     */
    private void setShrinkableText(TextView textView, String text){
        // The first size seen for this view is cached so that a recycled, shrunk view can get its
        // original size back; reading getTextSize on each call would pick up the shrunk size once
        // set.
        Float defaultSize = defaultTextSizes.get(textView);
        if (defaultSize == null) {
            defaultSize = textView.getTextSize();
            defaultTextSizes.put(textView, defaultSize);
        }
        // Strings longer than three characters drop to 9 sp, since setTextSize with one argument
        // uses sp; three or fewer, such as "999", get the cached size back, which is in pixels,
        // hence COMPLEX_UNIT_PX.
        if(text.length() > 3){
            textView.setTextSize(9);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
        }
        textView.setText(text);
    }

    /**
     * Pay prompt for someone else's audio. The yes button hands the same dialog to payAndListen,
     * which dismisses it after a successful request, so on failure the dialog stays open.
     */
    private void showListenDialog(AudioData audioData, AudioPlayerView audioPlayerView){
        DialogUtils.showResConfirmDialog(activity, R.string.listene_audio_tips, R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payAndListen(dialog, audioData, audioPlayerView);
            }
        }, R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns a dot-separated date into dash-separated form, so "a.b.c" becomes "a-b-c" and any
     * fourth part is dropped. Parts missing from the input stay "0": "7" has no dot, s[1] throws
     * after year is set, and the result is "7-0-0". A null str throws inside the try and yields
     * "0-0-0".
     */
    private String formatPromoteDate(String str){
        String year = "0";
        String month = "0";
        String day = "0";
        try{
            String[] s = str.split("\\.");
            year = s[0];
            month = s[1];
            day = s[2];
        }catch(Exception e){
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-").append(month).append("-").append(day);
        return sb.toString();
    }

    /**
     * Calls the listen endpoint for this post. Success closes the dialog and starts playback
     * through the player's own permission check; an error keeps the dialog open and passes the
     * server code and message to SystemUtils.showPayResult after HttpObserver's default handling.
     */
    private void payAndListen(DialogInterface dialog, AudioData audioData, AudioPlayerView audioPlayerView){
        activity.addDisposable(activity.apiService.getVoiceListenDynamic(audioData.getDynamicId())
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DynamicListenerBean>() {
                    @Override
                    public void onNext(DynamicListenerBean bean) {
                        dialog.dismiss();
                        audioPlayerView.checkPermissionAndPlay();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void addData(@NonNull Collection<? extends DynamicsEntity> newData) {
        // Items pass through DynamicItemTypeFixer before the base adapter stores them, so appended
        // pages get the same treatment as replaced lists.
        super.addData(DynamicItemTypeFixer.fillItemTypes(newData));
    }

    @Override
    public void setNewData(@Nullable List<DynamicsEntity> data) {
        // Replacement lists, including null, go through the same fixer step as appended pages.
        super.setNewData(DynamicItemTypeFixer.fillListItemTypes(data));
    }

    /**
     * 文本内容绑定，兼容大V和动态内容
     *
     * @param helper
     * @param item
     */
    private void bindAitContent(BaseViewHolder helper, DynamicsEntity item) {

        AitTextView tvContent = helper.getView(R.id.item_trend_tv_content);
        // Without this movement method the clickable spans that setAitText builds would not
        // receive taps.
        tvContent.setMovementMethod(ClickableMovementMethod.getInstance());
        String content = item.dynamicText;
        // The last argument tells the text view whether the post is an audio post.
        tvContent.setAitText(content, item.customerInfoDOList, item.keyWord, item.keyWordId, item.topicTitle, item.topicId, item.dynamicType == TYPE_AUDIO);
    }

    @Override
    public void onPlayRequested(AudioData audioData, AudioPlayerView audioPlayerView) {
        // Same guard as TrendItemClickListener: in promote mode a post with status 4 or 5 shows a
        // deleted notice and is not played. When the player has no item attached the guard is
        // skipped.
        DynamicsEntity dynamicItem = audioPlayerView.getDynamicItem();
        if (dynamicItem != null && isPromoteMode(this)) {
            if (dynamicItem.promoteStatus == 4 || dynamicItem.promoteStatus == 5) {
                DialogUtils.showMessageDialog(activity, "该条动态已被删除", activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
        }
        //判断是否购买
        if(audioData.getCustomerId() == Integer.parseInt(MsApplication.customerId)){
            // 自己的音频不需要支付
            audioPlayerView.checkPermissionAndPlay();
        }else{
            // For other authors the listen history decides: result 1 means already paid and plays
            // at once, result 2 opens the pay prompt, and any other value does nothing.
            activity.addDisposable(activity.apiService.getVoiceListenHistory(audioData.getDynamicId())
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<DynamicAudioIsPay>(activity) {
                        @Override
                        public void onNext(DynamicAudioIsPay result) {
                            if(result.result == 1){
                                audioPlayerView.checkPermissionAndPlay();
                            }else if(result.result == 2){
                                showListenDialog(audioData, audioPlayerView);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    private void bindPicItem(BaseViewHolder helper, DynamicsEntity item) {
        // Must run first: bindNormalItem writes plain dynamicText into the content view, and the
        // setAitText call below replaces it with the rich version; reversing the order would leave
        // plain text.
        bindNormalItem(helper, item, false);
        //1.内容图片条目内容绑定
        DynamicPhotosView recyclerView = helper.getView(R.id.item_trend_recycler_pic);
        //2.绑定数据
        recyclerView.setListData(item.imgUrl.imgUrls).setActivity(activity).refreshView();
        //3.绑定文字
        AitTextView tvContent = helper.getView(R.id.item_trend_tv_content);
        tvContent.setMovementMethod(ClickableMovementMethod.getInstance());
        String content = item.dynamicText;
        // Same rich-text binding as bindAitContent, including the movement method set just above.
        tvContent.setAitText(content, item.customerInfoDOList, item.keyWord, item.keyWordId, item.topicTitle, item.topicId, item.dynamicType == TYPE_AUDIO);
    }

    /**
     * 绑定音频条目
     * 特殊处理
     *
     * @param helper
     * @param item
     */
    private void bindAudioItem(BaseViewHolder helper, DynamicsEntity item) {
        // The flag lets bindNormalItem attach the click listener to the listen area, which exists
        // only in the audio layout.
        bindNormalItem(helper, item, true);
        TextView mTvListenNum = helper.getView(R.id.item_trend_listen_num);
        // bindNormalItem does not touch the listen counter, so it is sized and set here like the
        // other counters.
        setShrinkableText(mTvListenNum, StringUtils.formatCount(item.listenVoiceCount));
        //文本内容绑定，兼容大V和动态内容
        bindAitContent(helper, item);
        //音频自定义View绑定
        AudioPlayerView audioView = helper.getView(R.id.audio_view);
        // The author id passed last is what onPlayRequested compares with the viewer; registering
        // this adapter as play listener routes every play tap through onPlayRequested before
        // anything is played.
        audioView.setAudioData(new AudioData(item.voiceUrl,
                item.voiceBackgroudImageUrl,
                item.customerInfoDto.photo, item.voiceTime, item.dynamicId, item.customerInfoDto.customerId))
                .setDynamicsEntity(item)
                .setPlayListener(this);

    }

    /**
     * 轮播图条目绑定
     */
    private void bindBannerItem(BaseViewHolder helper, DynamicsEntity item) {
        ConvenientBanner mCBanner = helper.getView(R.id.trend_item_banner);
        final List<TopicListBannerBean.ListBean> topicBanners = item.mTopicListBannerBean.list;
        // Turning state is read before setPages so that rebinding a banner that is already turning
        // does not restart it or add the indicator again.
        boolean turning = mCBanner.isTurning();
        LogUtils.debug(TAG, "isTurning = " + turning);
        //设置图片加载器
        ConvenientBanner convenientBanner = mCBanner.setPages(new CBViewHolderCreator<TopicListBannerHolder>() {
            @Override
            public TopicListBannerHolder createHolder() {
                return new TopicListBannerHolder();
            }
        }, topicBanners)
                //设置条目点击事件
                .setOnItemClickListener(new com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Looks up the tapped page in the same list given to setPages, captured by
                        // this listener.
                        TopicListBannerBean.ListBean bean = topicBanners.get(position);
                        int redirectType = bean.redirectType;
                        // Type 2 opens the URL in the in-app web view; type 3 starts a local
                        // activity by class name; other types ignore the tap.
                        if(2 == redirectType){
                            //redirectType为2时,redirectUrl为需加载的url
                            WebViewActivity.startDetailed(activity,
                                    bean.redirectUrl, bean.title, bean.description, true, bean.imgUrl, true);
                        }else if(3 == redirectType){
                            //redirectType为3时,redirectUrl为需跳转的本地地址
                            try{
                                //将旧版本的包名切换为新的包名
                                bean.redirectUrl = bean.redirectUrl.replace("com.ms.flowerlive","com.melvovia.siyue");
                                // A failed class lookup, bad JSON or a failed startActivity is
                                // caught by the Throwable handler below and only printed, so the
                                // tap just has no effect.
                                Class cls = StringUtils.getClassByName(bean.redirectUrl);
                                Intent intent = new Intent(activity, cls);
                                if(! TextUtils.isEmpty(bean.param)){
                                    // param is a JSON array of key/value objects; each pair
                                    // becomes one extra on the intent, and an empty or unparsable
                                    // result adds none.
                                    List<ParamBean> paramBeans = JSON.parseArray(bean.param, ParamBean.class);
                                    if(paramBeans != null && paramBeans.size() > 0){
                                        for(ParamBean paramBean : paramBeans){
                                            intent.putExtra(paramBean.key, paramBean.value);
                                        }
                                    }
                                }
                                activity.startActivity(intent);
                            }catch(Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
        //数量判断
        if(topicBanners.size() == 1){
            convenientBanner.stopTurning();
        }else{
            if(! turning){
                //设置指示器的方向
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000);
            }
        }
    }

    /**
     * 添加加号条目
     *
     * @param helper
     * @param item
     */
    private void bindAddItem(BaseViewHolder helper, DynamicsEntity item) {
        // Only registers the child click; the tap is delivered to the item-child click listener
        // that the caller sets on this adapter.
        helper.addOnClickListener(R.id.layout_add);
    }

    /**
     * 同城条目
     *
     * @param helper
     * @param entity
     */
    private void bindSameCityItem(BaseViewHolder helper, DynamicsEntity entity) {
        PhotoWithPendantView ivHead = ((PhotoWithPendantView) helper.getView(R.id.item_iv_header));
        String photo = entity.customerInfoDto.photo;
        // An empty nickname falls back to the numeric customer id shown as text.
        String nickName = TextUtils.isEmpty(entity.customerInfoDto.nickName)
                ? entity.customerInfoDto.customerId + "" : entity.customerInfoDto.nickName;

        // Loads the 200-size avatar variant with the boy placeholder on error.
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl200(photo), R.drawable.ic_boy, ivHead.getIvPhoto());
        //sex 1 男
        int sex = entity.customerInfoDto.sex;
        // Only sex 1 gets male styling; any other value gets the female background and icon.
        boolean isMale = 1 == sex;

        helper.setVisible(R.id.layout_dynamic_promote, true);

        ivHead.setPhotoPendant(entity.customerInfoDto.vipPhotoPendantUrl);

        helper.setText(R.id.tv_name, nickName)
                .setText(R.id.tv_signature, entity.customerInfoDto.signature)
                .setText(R.id.tv_city, entity.customerInfoDto.currentCity)
                .setText(R.id.tv_age, String.valueOf(entity.customerInfoDto.age))
                .setBackgroundRes(R.id.layout_age_sex, isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .setImageResource(R.id.iv_sex, isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);

        TextView tvName = helper.getView(R.id.tv_name);
        // The change-promotion button is hidden on these cards whatever the promotion status.
        helper.setVisible(R.id.tv_change_promote, false);
        LabelCustomer labelCustomerResDto = entity.customerInfoDto.labelCustomerResDto;
        // A label with status 3, a missing label or an empty label name hides the tag.
        if (labelCustomerResDto != null && labelCustomerResDto.labelStatus != 3) {
            //文本显示
            String labelName = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, labelName);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }

        String promoteStatus = "";
        // Statuses 1 to 5 map to upcoming, running, ended, deleted by owner and deleted for a
        // violation; other values leave the text empty.
        switch (entity.promoteStatus){
            case 1:
                promoteStatus = "即将投放";
                break;
            case 2:
                promoteStatus = "投放中";
                break;
            case 3:
                promoteStatus = "投放结束";
                break;
            case 4:
                promoteStatus = "自己删除";
                break;
            case 5:
                promoteStatus = "违规删除";
                break;
        }
        String promoteType = "";
        // Product types here are 10, 11 and 12 (nationwide, same city, province). Example: type
        // 11, rank 2, promoteCity "C" gives "同城第2位(C)"; an unknown type gives "第2位(C)".
        switch (entity.promoteProductType){
            case 10:
                promoteType = "全国";
                break;
            case 11:
                promoteType = "同城";
                break;
            case 12:
                promoteType = "全省";
                break;
        }
        promoteType = promoteType + "第" + entity.rank + "位" + "(" + entity.promoteCity + ")";
        // 日期
        StringBuilder promoteTimeStr = new StringBuilder();
        // Joins the formatted dates with commas and no trailing comma: entries "a.b.c" and "d.e.f"
        // give "a-b-c,d-e-f"; an empty list gives an empty string.
        for(int i = 0; i< entity.promoteDateList.size(); i++){
            promoteTimeStr.append(formatPromoteDate(entity.promoteDateList.get(i)));
            if(i != entity.promoteDateList.size()-1){
                promoteTimeStr.append(",");
            }
        }
        //处理时间超出问题，字体缩小
        TextView tvPromoteTime = helper.getView(R.id.tv_promote_time);
        // More than five dates shrink the time text to 10 sp so the line fits.
        if(entity.promoteDateList.size() > 5){
            tvPromoteTime.setTextSize(10);
        }
        helper.setText(R.id.tv_promote_status, promoteStatus);
        helper.setText(R.id.tv_promote_type, promoteType);
        helper.setText(R.id.tv_promote_time, promoteTimeStr);
        helper.setText(R.id.tv_promote_view, StringUtils.formatCount(entity.pageViewCount));
        helper.setText(R.id.tv_promote_price, String.valueOf(entity.payPrice));

        // The id is turned into a string for the lookup, since kefuIds holds strings.
        if (kefuIds.contains("" + entity.customerInfoDto.customerId)) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);

        }
        // vipStatus is a string; only "1" gets the VIP name style, anything else, null included,
        // gets the normal black style.
        if ("1".equals(entity.customerInfoDto.vipStatus)) {
            VipUtils.setVipNameStyle(activity, tvName, entity.customerInfoDto.vipGrade);
        } else {
            VipUtils.setNormalNameStyle(activity, tvName, R.color.main_text_black);
        }
    }

    /**
     * 绑定普通条目,将所有的共同属性绑定
     * 注意:音频条目需要单独处理听的次数
     *
     * @param helper
     * @param item
     * @param isAudio 是否为音频条目,主要用来判断是否全部绑定到普通条目中
     */
    private void bindNormalItem(BaseViewHolder helper, DynamicsEntity item, boolean isAudio) {
        TrendCustomerInfoBean customerInfoDto = item.customerInfoDto;
        int age = customerInfoDto.age;
        // A non-empty remark is shown in place of the nickname.
        String nickName = TextUtils.isEmpty(item.customerInfoDto.remark)
                ? item.customerInfoDto.nickName
                : item.customerInfoDto.remark;
        // Names longer than five characters are cut and marked: "abcdefg" shows as "abcde..".
        // setShrinkableText below sets the counter texts again together with their size.
        helper.setText(R.id.item_trend_tv_nickname, (!TextUtils.isEmpty(nickName) && nickName.length() > 5) ? (nickName.substring(0, 5)) + ".." : (nickName))
                .setText(R.id.item_trend_tv_time, StringUtils.formatTrendTime(item.createdDate))
                .setText(R.id.item_trend_tv_city, item.address.city)
                .setText(R.id.item_trend_tv_content, item.dynamicText)
                .setText(R.id.item_trend_discuss_num, StringUtils.formatCount(item.reviewCount))
                .setText(R.id.item_trend_watch_num, StringUtils.formatCount(item.pageViewCount))
                .setText(R.id.item_trend_share_num, StringUtils.formatCount(item.shareCount))
                .setText(R.id.item_trend_like_num, StringUtils.formatCount(item.likeCount))
                .setText(R.id.item_trend_gift_num, StringUtils.formatCount(item.giftCount));
        TextView mTvDiscussNum = helper.getView(R.id.item_trend_discuss_num);
        TextView mTvWatchNum = helper.getView(R.id.item_trend_watch_num);
        TextView mTvShareNum = helper.getView(R.id.item_trend_share_num);
        TextView mTvLikeNum = helper.getView(R.id.item_trend_like_num);
        TextView mTvGiftNum = helper.getView(R.id.item_trend_gift_num);
        FrameLayout mLayoutDynamicPromote = helper.getView(R.id.layout_dynamic_promote);

        // Each counter gets its size from its text length; see setShrinkableText.
        setShrinkableText(mTvDiscussNum, StringUtils.formatCount(item.reviewCount));
        setShrinkableText(mTvWatchNum, StringUtils.formatCount(item.pageViewCount));
        setShrinkableText(mTvShareNum, StringUtils.formatCount(item.shareCount));
        setShrinkableText(mTvLikeNum, StringUtils.formatCount(item.likeCount));
        setShrinkableText(mTvGiftNum, StringUtils.formatCount(item.giftCount));

        TextView tvNickname = helper.getView(R.id.item_trend_tv_nickname);
        LabelCustomer labelCustomerResDto = item.customerInfoDto.labelCustomerResDto;
        // Same tag rule as the same-city card: status 3, missing label or empty name hides it.
        if (labelCustomerResDto != null && labelCustomerResDto.labelStatus != 3) {
            //文本显示
            String labelName = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, labelName);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
        getData().indexOf(item);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        // The badge depends on both the item flag and the adapter-wide mostPopType, so the same
        // item may show different badges in different lists.
        if(item.isMostPop){
            if(mostPopType == 1){
                iv_tag.setImageResource(R.drawable.ic_most_pop_voice);
                iv_tag.setVisibility(View.VISIBLE);
            }else if(mostPopType == 2){
                iv_tag.setImageResource(R.drawable.ic_most_pop_topic);
                iv_tag.setVisibility(View.VISIBLE);
            }else if(mostPopType == 3){
                iv_tag.setImageResource(R.drawable.ic_key_word_pop);
                iv_tag.setVisibility(View.VISIBLE);
            }else{
                iv_tag.setVisibility(View.GONE);
            }
        }else{
            iv_tag.setVisibility(View.GONE);
        }

        // Reloads the badge ids if the list is null, so the contains check below has a list to
        // search.
        if (kefuIds == null) {
            kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        }
        if (kefuIds.contains("" + item.customerInfoDto.customerId)) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);

        }
        if ("1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.setVipNameStyle(activity, tvNickname, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.setNormalNameStyle(activity, tvNickname, R.color.main_text_black);
        }
        // The promote icon shows per post; its tap opens ChooseAdLocationActivity with no extras.
        helper.setVisible(R.id.iv_dynamic_promote, item.isPromote);

        helper.getView(R.id.iv_dynamic_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(TrendAdapter.this).startActivity(new Intent(getActivity(TrendAdapter.this), ChooseAdLocationActivity.class));
            }
        });

        PhotoWithPendantView ivPhoto = helper.getView(R.id.item_trend_iv_photo);
        ImageView ivSex = helper.getView(R.id.item_trend_iv_gender);
        ImageView getmIvLikeImage = helper.getView(R.id.iv_like);
        ImageView ivShenHe = helper.getView(R.id.iv_shenhe);
        TextView tvFollow = helper.getView(R.id.item_trend_tv_follow);
        CheckBox checkbox = helper.getView(R.id.checkbox);
        TextView moreText = helper.getView(R.id.item_trend_tv_more);
        TextView tvContent = helper.getView(R.id.item_trend_tv_content);

        // Promotion buttons report through the base adapter's item-child click listener rather
        // than TrendItemClickListener.
        helper.addOnClickListener(R.id.tv_promote_soon);
        helper.addOnClickListener(R.id.tv_change_promote);

        //sex 1 男
        int sex = customerInfoDto.sex;
        boolean isMale = 1 == sex;
        helper.setText(R.id.tv_age, String.valueOf(age))
                .setBackgroundRes(R.id.layout_age_sex, isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .setImageResource(R.id.iv_sex, isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        // dynamicStatus 为 1 时显示审核标记
        if (1 == item.dynamicStatus) {
            ivShenHe.setVisibility(View.VISIBLE);
        } else {
            ivShenHe.setVisibility(View.GONE);
        }
        // Line count is known only after layout, so the check runs just before the next draw.
        tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the listener runs once per bind rather than on every frame.
                tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout l = tvContent.getLayout();
                if (l != null) {
                    // More than three laid-out lines shows the "more" label; otherwise it is
                    // hidden.
                    if(l.getLineCount() > 3){
                        moreText.setVisibility(View.VISIBLE);
                    }else{
                        moreText.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.debug(TAG, "Layout is null");
                }
                // Returning false cancels this draw pass; the framework schedules another, which
                // draws the changed visibility of the label.
                return false;
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.item_trend_recycler_discuss);

        // This first visibility is set again by the reviewCount check further down, which decides
        // the final state.
        List<DynamicsEntity.DynamicReviewsEntity> dynamicReviews = item.dynamicReviews;
        if (dynamicReviews == null || dynamicReviews.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The viewer id is a string, so the author id is converted before the comparison.
        boolean isMySelf = String.valueOf(item.customerInfoDto.customerId).equals(MsApplication.customerId);
        // Captured at bind time and used as the selection key and the position given to the click
        // listener; it stays fixed until the row is bound again.
        int adapterPosition = helper.getAdapterPosition();
        if (hideFollow) {
            tvFollow.setVisibility(View.GONE);
        } else {
            // Posts under review (dynamicStatus 1) keep the follow button even in select mode, so
            // they cannot be selected.
            if (!selectMode || 1 == item.dynamicStatus) {
                if (isMySelf) {
                    // onFollowClick reads this button text to choose between delete, follow and
                    // unfollow, so these string resources must stay distinct.
                    tvFollow.setText(activity.getString(R.string.mine_trend_delete));
                } else {
                    tvFollow.setText(item.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));
                }
                tvFollow.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
            } else {
                // A disabled checkbox is left as it is: no listener is attached here and its
                // checked state is not restored.
                if (checkbox.isEnabled()) {
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // When a post fails the selectType rule, unchecking it re-enters this
                            // listener with isChecked false, which removes the position and resets
                            // selectedPosition to -1 if nothing is left checked; that re-entry
                            // also reaches the notify step.
                            if (isChecked) {
                                if(getSelectType(TrendAdapter.this) == 2){
                                    //选择音语，必须选音语
                                    if(item.dynamicType != TYPE_AUDIO){
                                        checkbox.setChecked(false);
                                        ToastUtils.show("你所选内容不属于【思月语音】");
                                        return;
                                    }
                                }else if(getSelectType(TrendAdapter.this) == 3){
                                    //选择话题，必须选话题
                                    if(TextUtils.isEmpty(item.topicTitle)){
                                        checkbox.setChecked(false);
                                        ToastUtils.show("你所选内容不属于【思月话题】");
                                        return;
                                    }
                                }
                                // Single choice: other positions are cleared before this one is
                                // stored, and the rebind from notifyDataSetChanged unchecks the
                                // previously checked row.
                                checkedPositions.clear();
                                checkedPositions.put(adapterPosition, true);
                                setSelectedPosition(TrendAdapter.this,adapterPosition);
                            } else {
                                checkedPositions.remove(adapterPosition);
                                if(checkedPositions.size() == 0){
                                    setSelectedPosition(TrendAdapter.this,-1);
                                }
                            }
                            // RecyclerView throws if notified while it is computing a layout,
                            // which is when bind runs, so notifying waits until the flag is off.
                            if(!isCheckSuppressed(TrendAdapter.this)){
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // Restoring a recycled checkbox fires the listener set above when the state
                    // changes; the flag keeps that call from notifying during bind.
                    checkSuppressed = true;
                    if (checkedPositions != null && checkedPositions.containsKey(adapterPosition)) {
                        checkbox.setChecked(true);
                    } else {
                        checkbox.setChecked(false);
                    }
                    checkSuppressed = false;
                }
                // In select mode the checkbox takes the follow button's place.
                tvFollow.setVisibility(View.GONE);
                checkbox.setVisibility(View.VISIBLE);
            }
        }
        // Loads the 200-size avatar variant with the girl placeholder on error.
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl200(item.customerInfoDto.photo), R.drawable.ic_girl, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(item.customerInfoDto.vipPhotoPendantUrl);
        ivSex.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        getmIvLikeImage.setImageResource(item.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
        // One listener per bind, shared by every tappable part of the row, carrying this item and
        // its bind-time position.
        TrendItemClickListener listener = new TrendItemClickListener(item, adapterPosition);
        // With reviews, a new nested adapter is built on each bind from dynamicReviews; with a
        // count of zero the arrow and list are hidden.
        if (item.reviewCount > 0) {
            helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            TrendItemDiscussAdapter adapter = new TrendItemDiscussAdapter(R.layout.item_trend_discuss, item.dynamicReviews);
            //添加脚布局
            //总评论次数
            int randomCount = item.reviewCount;
            // Three or more total reviews add a footer whose tap opens the detail page through the
            // footer_tv_look_more case of the shared listener.
            if (randomCount >= 3) {
                View footerView = View.inflate(activity, R.layout.layout_footer_discuss, null);
                TextView tvLookMore = footerView.findViewById(R.id.footer_tv_look_more);
                tvLookMore.setOnClickListener(listener);
                adapter.addFooterView(footerView);
            }
            recyclerView.setAdapter(adapter);
        } else {
            helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // Same status mapping as the same-city card, but with a different product-type table and
        // no city in the type text.
        if (promoteMode) {
            mLayoutDynamicPromote.setVisibility(View.VISIBLE);
            String promoteStatus = "";
            switch (item.promoteStatus){
                case 1:
                    promoteStatus = "即将投放";
                    break;
                case 2:
                    promoteStatus = "投放中";
                    break;
                case 3:
                    promoteStatus = "投放结束";
                    break;
                case 4:
                    promoteStatus = "自己删除";
                    break;
                case 5:
                    promoteStatus = "违规删除";
                    break;
            }
            // The change-promotion button shows only for status 1 (upcoming).
            helper.setVisible(R.id.tv_change_promote, promoteStatus.equals("即将投放") ? true : false);
            String promoteType = "";
            // Product types 1, 2 and 3 map to feed home, voice and topic. Example: type 2 with
            // rank 3 gives "思月语音第3位"; an unknown type gives "第3位".
            switch (item.promoteProductType){
                case 1:
                    promoteType = "动态首页";
                    break;
                case 2:
                    promoteType = "思月语音";
                    break;
                case 3:
                    promoteType = "话题";
                    break;
            }
            promoteType = promoteType + "第" + item.rank + "位";
            // 日期
            StringBuilder promoteTimeStr = new StringBuilder();
            // Same comma-joined date list as the same-city card.
            for(int i=0; i<item.promoteDateList.size(); i++){
                promoteTimeStr.append(formatPromoteDate(item.promoteDateList.get(i)));
                if(i != item.promoteDateList.size()-1){
                    promoteTimeStr.append(",");
                }
            }
            //处理时间超出问题，字体缩小
            TextView tvPromoteTime = helper.getView(R.id.tv_promote_time);
            // More than five dates shrink the text to 10 sp.
            if(item.promoteDateList.size() > 5){
                tvPromoteTime.setTextSize(10);
            }
            helper.setText(R.id.tv_promote_status, promoteStatus);
            helper.setText(R.id.tv_promote_type, promoteType);
            helper.setText(R.id.tv_promote_time, promoteTimeStr);
            helper.setText(R.id.tv_promote_view, StringUtils.formatCount(item.pageViewCount));
            helper.setText(R.id.tv_promote_price, String.valueOf(item.payPrice));
        } else {
            // Outside promote mode both the panel and the change-promotion button are hidden.
            mLayoutDynamicPromote.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_change_promote, false);
        }

        helper.getView(R.id.layout_discuss).setOnClickListener(listener);
        helper.getView(R.id.layout_like).setOnClickListener(listener);
        helper.getView(R.id.layout_gift).setOnClickListener(listener);
        // The listen area exists only in the audio layout, so only audio rows wire it.
        if(isAudio){
            helper.getView(R.id.layout_listen).setOnClickListener(listener);
        }
        helper.getView(R.id.layout_share).setOnClickListener(listener);
        helper.getView(R.id.item_trend_recycler_discuss).setOnClickListener(listener);
        helper.getView(R.id.item_trend_tv_content).setOnClickListener(listener);
        tvFollow.setOnClickListener(listener);
        ivPhoto.setOnClickListener(listener);
    }

    /**
     * Returns -1 when no row is checked; set through setSelectedPosition from the checkbox
     * listener.
     */
    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public void onStart2(int position) {

    }

    @Override
    public void onError2(int position) {

    }

    @Override
    public void onCancel(int position) {

    }

    /**
     * Called after a share succeeds; reports it to the server for the given post id. The response
     * is ignored and errors get HttpObserver's default handling.
     */
    @Override
    public void onResult(int dId) {
        activity.addDisposable(activity.apiService.getDynamicShareSuccess(dId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DynamicShareSuccess>() {

                    @Override
                    public void onNext(DynamicShareSuccess result) {

                    }
                }));
    }

    /**
     * When true, bindNormalItem hides the follow button and the checkbox on every normal row.
     */
    public void setHideFollow(boolean hideFollow){
        this.hideFollow = hideFollow;
    }

    /**
     * vid is compared with the string form of each author id when an avatar is tapped.
     */
    public void setSelfBlock(boolean block, String vid){
        this.blockSelfProfile = block;
        this.viewerId = vid;
    }

    public void setHighlightMode(boolean mode){
        this.highlightMode = mode;
    }

    /**
     * Read from the checkbox listener at the moment a box is checked.
     */
    public void setSelectType(int type){
        this.selectType = type;
    }

    /**
     * 明细条目逻辑处理
     */
    public class TrendItemClickListener implements View.OnClickListener {
        /**
         * The same object held in the adapter's list; the like handler updates its likeMySelf and
         * likeCount so later binds show the new values.
         */
        private DynamicsEntity entity;
        /**
         * Bind-time adapter position, passed to onFollowClick and posted with a delete event.
         */
        private int position;

        public TrendItemClickListener(DynamicsEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A post with status 4 or 5 in promote mode blocks every tappable part of the row, not
            // only playback.
            if (isPromoteMode(TrendAdapter.this)) {
                if (entity.promoteStatus == 4 || entity.promoteStatus == 5) {
                    DialogUtils.showMessageDialog(getActivity(TrendAdapter.this), "该条动态已被删除", activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
            }
            switch (v.getId()) {
                // Without the self-profile block every avatar opens the profile; with it, only
                // avatars of authors other than viewerId do.
                case R.id.item_trend_iv_photo:
                    /**
                     * 在屏蔽自己主页的情况下,点击的是当前查看者自己的头像时不跳转
                     */
                    if(!isSelfBlocked(TrendAdapter.this)){
                        CustomerInfoActivity.start(activity, entity.customerInfoDto.customerId + "", false);
                        return;
                    }
                    if (!String.valueOf(entity.customerInfoDto.customerId).equals(getViewerId(TrendAdapter.this))) {
                        CustomerInfoActivity.start(activity, entity.customerInfoDto.customerId + "", false);
                    }
                    break;
                case R.id.footer_tv_look_more:
                case R.id.item_trend_tv_content:
                case R.id.layout_discuss:
                case R.id.item_trend_recycler_discuss:
                    // All four parts open the detail page in mode 1; the listen area uses mode 4.
                    TrendDetailActivity.launchTrendDetail(getActivity(TrendAdapter.this), entity.dynamicId, 1);
                    break;
                case R.id.layout_like:
                    // Sends the like request; the server handles the toggle and returns the new
                    // count.
                    activity.addDisposable(activity.apiService.likeDynamic(entity.dynamicId)
                            .compose(RxSchedulers.ioToMain())
                            .compose(RxSchedulers.handleResult())
                            .subscribeWith(new HttpObserver<TrendLikeResponse>(activity) {
                                @Override
                                public void onNext(TrendLikeResponse response) {
                                    // The local flag is flipped rather than read from the
                                    // response, while the count comes from the response and is
                                    // stored back into the entity. v is the like area, so
                                    // findViewById searches its children.
                                    entity.likeMySelf = !entity.likeMySelf;
                                    TextView tvDiscussNum = v.findViewById(R.id.item_trend_like_num);
                                    ImageView getmIvLikeImage = v.findViewById(R.id.iv_like);
                                    tvDiscussNum.setText(String.valueOf(entity.likeCount = response.likeCountCount));
                                    getmIvLikeImage.setImageResource(entity.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
                                }
                            }));
                    break;
                case R.id.layout_gift:
                    // Opens the gift shop for this post.
                    GiftShopActivity.launch(getActivity(TrendAdapter.this), entity.dynamicId);
                    break;
                case R.id.layout_share:
                    if(entity.dynamicType == TYPE_AUDIO){
                        //是音频动态
                        String title = activity.getString(R.string.audio_share_title, entity.customerInfoDto.nickName);
                        activity.addDisposable(activity.apiService.getDynamicShare(entity.dynamicId)
                                .compose(RxSchedulers.ioToMain())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicShareBean>(activity) {

                                    @Override
                                    public void onNext(DynamicShareBean bean) {
                                    ShareUtils shareUtils = new ShareUtils(getActivity(TrendAdapter.this), bean.url, entity.voiceBackgroudImageUrl,
                                                title, TextUtils.isEmpty(entity.dynamicText) ? title : entity.dynamicText,
                                                false, false);
                                        // Passing the adapter as callback makes a successful share
                                        // land in onResult, which reports it to the server.
                                        shareUtils.showShareDialogWithCallback(bean.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    }else {
                        String url = null;
                        // Non-audio shares use the first image when the image list holds one, and
                        // otherwise fall back to the author's avatar.
                        if (entity.imgUrl != null && entity.imgUrl.imgUrls != null && !entity.imgUrl.imgUrls.isEmpty()) {
                            url = entity.imgUrl.imgUrls.get(0);
                        } else {
                            url = entity.customerInfoDto.photo;
                        }
                        // A final copy is needed for the anonymous observer below.
                        final String finalUrl = url;
                        activity.addDisposable(activity.apiService.getDynamicShare(entity.dynamicId)
                                .compose(RxSchedulers.ioToMain())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicShareBean>(activity) {

                                    @Override
                                    public void onNext(DynamicShareBean bean) {
                                        // The title is the author's nickname followed by "的生活".
                                        ShareUtils shareUtils = new ShareUtils(getActivity(TrendAdapter.this), bean.url, finalUrl,
                                                entity.customerInfoDto.nickName + "的生活", entity.dynamicText, false, false);
                                        shareUtils.showShareDialogWithCallback(bean.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    }
                    break;
                case R.id.layout_listen:
                    TrendDetailActivity.launchTrendDetail(getActivity(TrendAdapter.this), entity.dynamicId, 4);
                    break;
                case R.id.item_trend_tv_follow:
                    // The view passed in is the follow TextView itself.
                    onFollowClick(v, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * Exposes the bound post so callers holding this listener can read it.
         */
        public DynamicsEntity getEntity() {
            return entity;
        }

        /**
         * View.findViewById returns the view itself when its id matches, so tvFollow is v. The
         * shown text selects the action: the delete text opens a confirm dialog, the follow text
         * follows, and any other text unfollows.
         */
        private void onFollowClick(View v, final int position) {
            TextView tvFollow = v.findViewById(R.id.item_trend_tv_follow);
            if (tvFollow.getText().equals(getActivity(TrendAdapter.this).getString(R.string.mine_trend_delete))) {
                DialogUtils.showConfirmDialog(getActivity(TrendAdapter.this),
                        getActivity(TrendAdapter.this).getString(R.string.delete_trend_tips),
                        getActivity(TrendAdapter.this).getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /**
                                 * 删除接口的调用
                                 */
                                getActivity(TrendAdapter.this).addDisposable(getActivity(TrendAdapter.this).apiService.deleteDynamic(entity.dynamicId)
                                        .compose(RxSchedulers.ioToMain())
                                        .compose(RxSchedulers.handleResult())
                                        .subscribeWith(new HttpObserver<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                RxBus.getInstance().post(new DeleteTrendEvent(position));
                                                dialog.dismiss();
                                            }
                                        }));
                            }
                        },
                        getActivity(TrendAdapter.this).getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                if (tvFollow.getText().equals(getActivity(TrendAdapter.this).getString(R.string.follow))) {
                    // On success the text becomes the cancel-follow string and a FollowTrendEvent
                    // with true is posted, so the next tap takes the unfollow branch.
                    getActivity(TrendAdapter.this).addDisposable(
                            getActivity(TrendAdapter.this).apiService.addFollow(MsApplication.customerId, String.valueOf(entity.customerInfoDto.customerId))
                                    .compose(RxSchedulers.ioToMain())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>(getActivity(TrendAdapter.this)) {
                                        @Override
                                        public void onNext(Object o) {
                                            tvFollow.setText(getActivity(TrendAdapter.this).getString(R.string.tx_cancel_focus));
                                            RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, true));
                                        }
                                    }));
                } else {
                    // On success the text goes back to the follow string and a FollowTrendEvent
                    // with false is posted.
                    getActivity(TrendAdapter.this).addDisposable(
                            getActivity(TrendAdapter.this).apiService.cancelFollow(MsApplication.customerId, String.valueOf(entity.customerInfoDto.customerId))
                                    .compose(RxSchedulers.ioToMain())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>(getActivity(TrendAdapter.this)) {
                                        @Override
                                        public void onNext(Object o) {
                                            tvFollow.setText(getActivity(TrendAdapter.this).getString(R.string.follow));
                                            RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, false));
                                        }
                                    }));
                }
            }
        }
    }

    /**
     * Static accessors over the adapter's fields, used by the inner listeners; each returns or
     * sets the live field.
     */
    public static SkinActivity getActivity(TrendAdapter adapter) {
        return adapter.activity;
    }

    public static boolean isPromoteMode(TrendAdapter adapter) {
        return adapter.promoteMode;
    }

    public static boolean isSelfBlocked(TrendAdapter adapter) {
        return adapter.blockSelfProfile;
    }

    public static String getViewerId(TrendAdapter adapter) {
        return adapter.viewerId;
    }

    public static int getSelectType(TrendAdapter adapter) {
        return adapter.selectType;
    }

    /**
     * Returns the live selection map with a raw type; changes made through it change the selection
     * the checkboxes restore.
     */
    public static Map getCheckedPositions(TrendAdapter adapter) {
        return adapter.checkedPositions;
    }

    public static boolean isCheckSuppressed(TrendAdapter adapter){
        return adapter.checkSuppressed;
    }

    /**
     * Returns pos unchanged so the call can be used as a value.
     */
    public static int setSelectedPosition(TrendAdapter adapter, int pos){
        adapter.selectedPosition = pos;
        return pos;
    }

    /**
     * Runs payAndListen for callers outside the adapter; the dialog is dismissed only if the
     * listen request succeeds.
     */
    public static void doListen(TrendAdapter adapter, DialogInterface dialog, AudioData audioData, AudioPlayerView audioPlayerView){
        adapter.payAndListen(dialog, audioData, audioPlayerView);
    }

    /**
     * Opens the same pay prompt that onPlayRequested shows for unpaid audio.
     */
    public static void startListenDialog(TrendAdapter adapter, AudioData audioData, AudioPlayerView audioPlayerView){
        adapter.showListenDialog(audioData, audioPlayerView);
    }
}
