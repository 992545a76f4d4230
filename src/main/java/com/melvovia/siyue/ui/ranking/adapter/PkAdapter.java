/*
 * Binds PK match rows between a challenger on the left and a challenged player on the right. In
 * mode 0 (ongoing matches) each row shows a coin bar, a leader icon and a countdown. In any other
 * mode each row shows a waiting message and an accept button. The constructor fetches server time,
 * keeps its offset from the local clock, seeds each item's remaining time and starts a one-second
 * timer. Each tick recomputes the remaining times on the UI thread, redraws rows, and posts
 * PkRefreshEvent then stops once any match is under one second.
 */
package com.melvovia.siyue.ui.ranking.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CurrentTime;
import com.melvovia.siyue.module.bean.PkItem;
import com.melvovia.siyue.module.event.PkRefreshEvent;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.ranking.PkBarView;
import com.melvovia.siyue.util.VipUtils;

import app.data.remote.observer.HttpObserver;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 挑战中或者等待应战的Adapter
 */
public class PkAdapter extends BaseQuickAdapter<PkItem, BaseViewHolder> {

    /**
     * startCountdown replaces this timer with a new one after cancelling the old, and the running
     * task cancels it through this field.
     */
    public Timer timer = new Timer();
    private int mode;//0:挑战中;其他:等待应战
    private SkinActivity activity;
    /**
     * The offset is server time minus local time in milliseconds. For example, a server time of
     * 1,000,500 with a local time of 1,000,000 gives 500, which is added to the local clock on
     * every tick.
     */
    private long currentTimeOffset = 0;

    public PkAdapter(SkinActivity activity, @Nullable List<PkItem> data,int mode) {
        super(R.layout.item_pk_view, data);
        this.activity = activity;
        this.mode = mode;
        // The countdown starts only after the server time arrives. Until then, each item's
        // currentTime keeps whatever value it came with.
        activity.addDisposable(activity.apiService.getCurrentTime()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<CurrentTime>(){
                    @Override
                    public void onNext(CurrentTime currentTime) {
                        long time = currentTime.currentTimeStamp;
                        currentTimeOffset = time - System.currentTimeMillis();
                        for (PkItem item : data){
                            // currentTime holds the milliseconds left before the match expires,
                            // measured against server time.
                            item.currentTime = item.matchExpireTimeStamp - time;
                        }
                        startCountdown();
                    }
                })
        );
    }

    @Override
    public void convert(BaseViewHolder helper, PkItem item) {
        ImageView imageLeft = helper.getView(R.id.iv_photo_left);
        ImageView imageRight = helper.getView(R.id.iv_photo_right);
        int sex1 = item.challengeSex;
        boolean sex = sex1 == 1;
        int sex_right1 = item.beChallengeSex;
        boolean sex_right = sex_right1 == 1;
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl200(item.challengePhoto),sex? R.drawable.ic_boy:R.drawable.ic_girl,imageLeft);
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl200(item.beChallengePhoto),sex_right? R.drawable.ic_boy:R.drawable.ic_girl,imageRight);
        helper.setText(R.id.tv_pk_info,item.message);
        helper.addOnClickListener(R.id.layout_left_iv_container);
        helper.addOnClickListener(R.id.layout_right_iv_container);
        PkBarView pkBarView = helper.getView(R.id.pk_bar);
        // Nicknames longer than 4 characters become their first 4 characters plus "..". The result
        // is written back into the item, and rebinding "abcd.." yields the same text.
        if (!TextUtils.isEmpty(item.challengeNickName)){
            if (item.challengeNickName.length() > 4){
                item.challengeNickName = item.challengeNickName.substring(0,4) + "..";
            }
        }
        if (!TextUtils.isEmpty(item.beChallengeCustomerNickName)){
            if (item.beChallengeCustomerNickName.length() > 4){
                item.beChallengeCustomerNickName = item.beChallengeCustomerNickName.substring(0,4) + "..";
            }
        }
        helper.setText(R.id.tv_nick_name_left,item.challengeNickName);
        helper.setText(R.id.tv_nick_name_right,item.beChallengeCustomerNickName);
        // Mode 0 shows the coin bar, the countdown and the leader icon.
        if (mode == 0){
             pkBarView.setData(item.challengeCoin,item.beChallengeCoin);
            helper.setText(R.id.tv_time,formatCountdown(item.currentTime / 1000));
            // Only a strictly higher challenger total marks the left side first, so a tie such as
            // 30 to 30 shows the right icon.
            boolean isFirst = item.challengeCoin > item.beChallengeCoin;
            helper.setVisible(R.id.iv_right_first,!isFirst).setVisible(R.id.iv_left_first,isFirst);
        }else{
            pkBarView.setVisibility(View.INVISIBLE);
            //只有自己是被挑战者的时候显示
            if (item.beChallengeCustomerId.equals(MsApplication.customerId)){
                helper.getView(R.id.layout_pk_accept).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.iv_accept);
            }else{
                helper.getView(R.id.layout_pk_accept).setVisibility(View.GONE);
            }
            // Replaces the item's message set above with the waiting text, and hides both leader
            // icons.
            helper.setText(R.id.tv_pk_info,"等待应战者接受挑战中....");
            helper.setVisible(R.id.iv_right_first,false).setVisible(R.id.iv_left_first,false);
        }
        TextView tvLeftNick = helper.getView(R.id.tv_nick_name_left);
        TextView tvRightNick = helper.getView(R.id.tv_nick_name_right);
        if (item.challengeVipCustomerRes != null && "1".equals(item.challengeVipCustomerRes.vipStatus)){
            VipUtils.setVipNickName(activity,tvLeftNick,item.challengeVipCustomerRes.vipGrade);
        }else{
            VipUtils.setNickNameColor(activity,tvLeftNick,R.color.white);
        }
        if (item.beChallengeVipCustomerRes != null && "1".equals(item.beChallengeVipCustomerRes.vipStatus)){
            VipUtils.setVipNickName(activity,tvRightNick,item.beChallengeVipCustomerRes.vipGrade);
        }else{
            VipUtils.setNickNameColor(activity,tvRightNick,R.color.white);
        }
    }

    /**
     * Shows minutes (mod 60) and seconds, one second below the whole-second value, borrowing from
     * minutes. For example, 125 seconds gives "02:04", and 120 seconds gives "01:59".
     */
    private String formatCountdown(long totalSeconds){
        int minute = (int) (totalSeconds / 60 % 60);
        int second = (int) (totalSeconds % 60);
        second = second - 1;
        if (second < 0){
            minute = minute - 1;
            second = 59;
        }
        String minuteStr = minute < 10? "0" + minute:""+minute;
        String secondStr = second < 10? "0" + second:""+second;
        return  minuteStr+":"+secondStr;
    }

    /**
     * Only mode 0 runs a countdown. The timer fires at once and then every 1,000 ms, and each tick
     * is posted to the UI thread before the adapter data is touched.
     */
    public void startCountdown() {
        if (mode == 0){
            cancelCountdown();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Local time corrected to server time by the stored offset.
                            long currentTimeMillis = System.currentTimeMillis() + currentTimeOffset;
                            List<PkItem> items = getData();
                            boolean expired = false;
                            for (int i = 0;i < items.size();i++){
                                PkItem item = items.get(i);
                                item.currentTime = item.matchExpireTimeStamp - currentTimeMillis;
                                // Rows with at least one second left are redrawn. A row under one
                                // second is not redrawn and marks the list as expired.
                                if (item.currentTime >= 1000){
                                    notifyItemChanged(i);
                                }else{
                                    expired = true;
                                }
                            }
                            // One expired match posts PkRefreshEvent and stops the timer, so no
                            // further ticks run.
                            if (expired){
                                RxBus.getDefault().post(new PkRefreshEvent());
                                timer.cancel();
                            }
                        }
                    });
                }
            },0,1000);
        }
    }

    /**
     * Stops the current timer.
     */
    public void cancelCountdown(){
        if (timer != null){
            timer.cancel();
        }
    }
}
