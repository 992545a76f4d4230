/*
 * Shows the rating screen after a call. parseIntent fills in the other party's name, avatar, end
 * message and placeholder call figures. It then either prints the time and fee carried in the
 * Intent or, when time is 0, fetches the bill through loadBill to fill in time, total and an
 * optional reward line. The rating bar drives starRating and its tip text, and submit posts both
 * through callApi with the caller and callee ids that parseIntent derives from isInCall. An
 * AudioLiveEvent for the same sessionNo can set the end-reason text later, and onNewIntent re-runs
 * parseIntent so a new call resets the screen.
 */
package com.melvovia.siyue.ui.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.PayRewardBean;
import com.melvovia.siyue.module.event.AudioLiveEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.order.activity.OrderDetailActivity;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.RatingBar;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.data.remote.http.RetryWithDelay;
import app.share.DialogUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 视频通话评分界面
 */
public class EvaluateActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_end_info)
    public TextView mTvEndInfo;
    @BindView(R.id.rat_bar)
    public RatingBar mRatBar;
    @BindView(R.id.tv_star_tip)
    public TextView mTvStarTips;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.iv_vip_pendant)
    public ImageView headPendant;
    @BindView(R.id.tv_nick_name)
    public TextView mTvNickName;
    @BindView(R.id.tv_call_time)
    public TextView mTvCallTime;
    @BindView(R.id.tv_call_total)
    public TextView mTvCallTotal;
    @BindView(R.id.tv_reward_info)
    public TextView mTvRewardInfo;
    @BindView(R.id.tv_to_bill)
    public TextView mTvToBill;

    /**
     * The default of 5 matches the starTips[4] tip shown in initData.
     */
    private int starRating = 5;// 星级
    private String[] starTips;// tips
    private String customerId;// 对方用户id
    private String sessionNo;// session no
    private String sessionToken;// token
    private boolean isInCall;// 呼入 true 或者 呼出 false
    /**
     * Caller and callee ids, filled in by parseIntent from isInCall; if either is empty,
     * submitEvaluation skips the request.
     */
    private String askCustomerId;
    private String answerCustomerId;
    /**
     * End message from the Intent; while it is non-empty, AudioLiveEvent texts are not applied.
     */
    private String endInfo;

    @Inject
    public RemoteRepository callApi;
    /**
     * Number of re-fetches after a bill that came back without walletBill; loadBill stops after 3.
     */
    private int retryCount;

    private boolean isVideo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initWidget() {
        // Fills callApi, which submitEvaluation and loadBill depend on.
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        starTips = getResources().getStringArray(R.array.star_tips);
        mTvStarTips.setText(starTips[4]);
        mTvTitle.setText(R.string.tx_evluate);
        parseIntent(getIntent());
        mRatBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                starRating = (int) ratingCount;
                // The tip index is the star count minus one, e.g. 3 stars shows starTips[2].
                mTvStarTips.setText(starTips[starRating - 1]);
                // 按钮可点击
                Drawable drawable = getResources().getDrawable(R.drawable.sp_login_normal);
                mTvSubmit.setBackground(drawable);
            }
        });

        // 监听通话结束的原因
        addDisposable(RxBus.getDefault().toObservable(AudioLiveEvent.class)
                .compose(RxSchedulers.toMain())
                .subscribeWith(new HttpObserver<AudioLiveEvent>() {

                    @Override
                    public void onNext(AudioLiveEvent audioLiveEvent) {
                        // Events for other sessions are ignored; a type 5 event with an endInfo
                        // entry replaces the text only when the Intent gave no end message.
                        if (audioLiveEvent.sessionNo.equals(sessionNo)) {
                            Map<String, Object> mapInfo = audioLiveEvent.mapInfo;
                            int audioType = audioLiveEvent.audioType;
                            if (audioType == 5 && mapInfo != null) {
                                String info = (String) mapInfo.get("endInfo");
                                if (info != null && TextUtils.isEmpty(endInfo)) {
                                    mTvEndInfo.setText(info);
                                }
                            }
                        }
                    }
                }));

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @OnClick({R.id.iv_return, R.id.tv_submit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:// 进入投诉界面
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("isInCall", isInCall);
                intent.putExtra("sessionNo", sessionNo);
                intent.putExtra("sessionToken", sessionToken);
                intent.putExtra("askCustomerId", askCustomerId);
                intent.putExtra("answerCustomerId", answerCustomerId);
                // The complaint screen gets the session and both ids, opened with request code 35.
                startActivityForResult(intent, 35);
                break;
            case R.id.tv_submit:
                submitEvaluation();
                break;
            default:
                break;
        }
    }

    /**
     * Extra keys must match those parseIntent reads, including "vipleve"; customerId is the other
     * party, and a non-zero time skips the bill fetch.
     */
    public static void launch(Context context, boolean isInCall, String customerId, String sessionNo,
            String sessionToken, String nickName, int vipLevel, String photo, String vipPhotoPendantUrl, int type,
            int time, double audioFee, String endInfo, boolean isVideo) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("isInCall", isInCall);
        intent.putExtra("customerId", customerId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("nickName", nickName);
        intent.putExtra("vipleve", vipLevel);
        intent.putExtra("photo", photo);
        intent.putExtra("vipPhotoPendantUrl", vipPhotoPendantUrl);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        intent.putExtra("audioFee", audioFee);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("endInfo", endInfo);
        context.startActivity(intent);
    }

    private void submitEvaluation() {
        if (TextUtils.isEmpty(answerCustomerId) || TextUtils.isEmpty(askCustomerId)) {// 当次的评价出现问题  customer id 出现异常
            // With a bad id pair, shows the success toast and closes without sending anything.
            ToastUtils.show("评价成功");
            finish();
            return;
        }
        // Sends the star count as a string and the tip text as content, wrapped in a
        // RetryWithDelay(1, 800) policy; the screen closes on success and on error alike.
        int starLevel = starRating;
        String content = starTips[starRating - 1];
        addDisposable(callApi.postSixFields(askCustomerId, answerCustomerId, "" + starLevel, content, sessionNo,
                sessionToken).retryWhen(new RetryWithDelay(1, 800)).subscribeWith(new HttpObserver<Object>() {
            @Override
            public void onNext(Object aBoolean) {
                ToastUtils.show("评价成功");
                finish();
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                ToastUtils.show(exception.getDisplayMessage() + exception.getCode());
                finish();
            }
        }));
    }

    // 获取话单
    private void loadBill() {
        // The request runs through RetryWithDelay(1, 1500) and a 1000 ms delay, and results are
        // handled on the main thread.
        addDisposable(callApi.fetchChannelKey(askCustomerId, answerCustomerId, sessionNo, sessionToken)
                .retryWhen(new RetryWithDelay(1, 1500))
                .delay(1000L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<ChannelKeyBean>() {
                    @Override
                    public void onNext(ChannelKeyBean channelKeyBean) {
                        if (channelKeyBean != null && channelKeyBean.walletBill != null) {// 确保话单正确
                            // The reward line stays hidden until a bill with walletBill arrives.
                            String total = channelKeyBean.walletBill.coin;
                            mTvRewardInfo.setVisibility(View.GONE);// 话单出现后才应该出现打赏条
                            if (!TextUtils.isEmpty(total)) {
                                // Incoming calls get a "+" prefix; outgoing ones get no sign.
                                mTvCallTotal.setText((isInCall ? "+" : "") + total);
                                int duration = Integer.parseInt(channelKeyBean.videoSessionHistory.callDuration);
                                if (duration == 0) {// 时长为０，直接退出
                                    finish();
                                    return;
                                }
                                // Splits seconds into clock parts, e.g. 3725 gives 01:02:05.
                                int second = duration % 60;
                                int minute = (duration % (60 * 60)) / 60;
                                int hour = duration / (60 * 60);
                                String timeFormat = String.format("%02d:%02d:%02d", hour, minute, second);// 时间
                                mTvCallTime.setText(timeFormat);

                                // A complete bill resets the counter.
                                retryCount = 0;
                                PayRewardBean walletRewardCoinVO = channelKeyBean.walletRewardCoinVO;
                                // The reward line appears only on incoming calls whose bill
                                // carries payRewardMoney.
                                if (isInCall && walletRewardCoinVO != null &&
                                        !TextUtils.isEmpty(walletRewardCoinVO.payRewardMoney)) {
                                    // 展示
                                    SpannableStringBuilder spanItem = new SpanUtils()
                                            .append("悬赏需支付佣金: ")
                                            .append(walletRewardCoinVO.payRewardMoney)
                                            .setForegroundColor(activity.getResources()
                                                    .getColor(R.color.main_red))
                                            .setFontSize(18, true)
                                            .append(" 心币")
                                            .create();
                                    mTvRewardInfo.setVisibility(View.VISIBLE);
                                    mTvRewardInfo.setText(spanItem);
                                } else {
                                    mTvRewardInfo.setVisibility(View.GONE);
                                }
                                return;
                            }
                            // A bill with an empty coin value stops here without a re-fetch, so
                            // the placeholders stay.
                            return;
                        }

                        // A missing bean or walletBill triggers a re-fetch: retryCount goes 1, 2,
                        // 3 with a new call each time, and the fourth miss stops, giving at most
                        // three re-fetches per parseIntent.
                        retryCount++;
                        if (retryCount > 3) {
                            return;
                        }
                        loadBill();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A loading indicator is shown at the start of every fetch, including
                        // re-fetches.
                        showLoadingCancelable(false);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        dismissLoading();
                        // On failure, the bill link opens OrderDetailActivity instead.
                        mTvToBill.setText("查看账单明细");
                        mTvToBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, OrderDetailActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }
                }));
    }

    private void parseIntent(Intent intent) {
        isInCall = intent.getBooleanExtra("isInCall", false);
        customerId = intent.getStringExtra("customerId");
        sessionNo = intent.getStringExtra("sessionNo");
        sessionToken = intent.getStringExtra("sessionToken");
        // The default of 0 means no time was passed, which leads to a bill fetch below.
        int time = intent.getIntExtra("time", 0);
        double audioFee = intent.getDoubleExtra("audioFee", 0.0);
        isVideo = intent.getBooleanExtra("isVideo", true);
        String nickName = intent.getStringExtra("nickName");
        // -1 marks a missing VIP level, and the styling is skipped.
        int vipLevel = intent.getIntExtra("vipleve", -1);
        int type = intent.getIntExtra("type", 0);
        endInfo = intent.getStringExtra("endInfo");
        // Type 2 with a message also pops an alert; type 3 only sets the text; other types leave
        // mTvEndInfo unchanged.
        if (type == 2) {
            if (!TextUtils.isEmpty(endInfo)) {// 通话结束的提示语
                DialogUtils.showAlertDialog(activity, endInfo, activity.getResources().getString(R.string.ok),
                        (dialog, which) -> dialog.dismiss());
                mTvEndInfo.setText(endInfo + "");
            } else {
                mTvEndInfo.setText(R.string.tx_target_over_video);
            }
        } else if (type == 3) {
            if (TextUtils.isEmpty(endInfo)) {
                mTvEndInfo.setText(R.string.tx_target_over_video);
            } else {
                mTvEndInfo.setText(endInfo + "");
            }
        }

        // Placeholders stay until the Intent values or the fetched bill replace them.
        mTvCallTotal.setText("**");// 通话总费用
        mTvNickName.setText(nickName);// 昵称
        if (vipLevel != -1) {
            VipUtils.applyVipStyle(activity, mTvNickName, vipLevel);
        }
        mTvCallTime.setText("**:**");// 通话时间
        mTvRewardInfo.setVisibility(View.GONE);

        String photo = intent.getStringExtra("photo");
        String pendantUrl = intent.getStringExtra("vipPhotoPendantUrl");//徽章
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl480Thumb(photo), R.drawable.ic_launcher, mIvHead);
        if (!TextUtils.isEmpty(pendantUrl)) {
            ImageLoader.loadActivity(activity, pendantUrl, headPendant);
        }

        // An incoming call means the other party asked and this user answered; otherwise the roles
        // swap.
        askCustomerId = "";
        answerCustomerId = "";
        if (isInCall) {// 如果是呼入的话，说明本人是被呼叫人
            askCustomerId = customerId;
            answerCustomerId = MsApplication.customerId;
        } else {
            answerCustomerId = customerId;
            askCustomerId = MsApplication.customerId;
        }
        // Reset before loadBill, so every new Intent gets a fresh set of three re-fetches.
        retryCount = 0;

        mTvSubmit.setVisibility(View.VISIBLE);

        mRatBar.setVisibility(View.VISIBLE);

        // Uses the Intent's values without any request, e.g. time 125 shows 00:02:05, with the fee
        // signed "+" for incoming and "-" for outgoing calls.
        if (time != 0) {
            mTvCallTotal.setText((isInCall ? "+" : "-") + audioFee);
            int second = time % 60;
            int minute = (time % (60 * 60)) / 60;
            int hour = time / (60 * 60);
            String timeFormat = String.format("%02d:%02d:%02d", hour, minute, second);// 时间
            mTvCallTime.setText(timeFormat);
            mTvRewardInfo.setVisibility(View.GONE);
        } else {// 时间为0，则进行刷新
            loadBill();
        }
    }
}
