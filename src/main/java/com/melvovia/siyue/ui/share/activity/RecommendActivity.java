/*
 * Shows a title taken from the intent and a vertical auto-scrolling list of the latest reward
 * strings fetched through apiService. Each successful response replaces the list and the adapter,
 * restarts the scrolling, and posts a delayed WHAT_REFRESH message. The inner MessageHandler turns
 * that message back into another requestData call, so the screen keeps polling every 9 seconds
 * after each response. onDestroy removes any pending message and nulls the handler, which ends the
 * loop. The recommend button starts the same ShareUtils share flow used elsewhere.
 */
package com.melvovia.siyue.ui.share.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.share.adapter.RecommendAdapter;
import com.melvovia.siyue.widget.AutoPollRecyclerView;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.ShareUtils;
import app.share.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享赚钱-奖励推荐界面
 */
public class RecommendActivity extends SimpleActivity {

    /**
     * Log tag for the response logs in requestData.
     */
    public static final String TAG33 = "RecommendActivity";
    @BindView(R.id.recycler_recommend)
    public AutoPollRecyclerView mRecyclerRecommend;
    /**
     * Created in initData before the first request and set to null in onDestroy, so a response
     * that arrives after destruction finds it null and schedules nothing.
     */
    private MessageHandler handler;
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is
     * initData's thread here. Any message other than WHAT_REFRESH is ignored.
     */
    public class MessageHandler extends Handler{

        public WeakReference<Context> contextRef;
        public MessageHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * 收到刷新消息时重新请求数据
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_REFRESH){
                requestData();
            }
        }
    }


    /**
     * Replaced as a whole by each response, not merged with it.
     */
    private List<String> rewardList = new ArrayList<>();
    private RecommendAdapter adapter;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Delay in milliseconds, counted from each successful response to the next request.
     */
    private static final int REFRESH_DELAY = 9000;
    /**
     * Message code used both to post the refresh and to remove it in onDestroy, so those two must
     * stay equal.
     */
    private static final int WHAT_REFRESH = 1111;

    /**
     * Counts successful responses, and it is only read by the log line.
     */
    private int count;
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }



    @Override
    public void initData() {

        // Any exception while reading or showing the title is printed and the title keeps its
        // layout text, so the list setup below still runs.
        try {
            String title = getIntent().getStringExtra("title");
            mTvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false ));
        // The handler must exist before the first response arrives, because onNext only
        // reschedules when handler is non-null.
        handler = new MessageHandler(activity);

        requestData();
    }

    private void requestData() {

        Disposable disposable = apiService.getLatestRewards()
                .compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer())
                .subscribeWith(new HttpObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> latestRewardList) {
                        LogUtils.log(TAG33, "latestRewardBean = " + latestRewardList);
                        // Post-increment logs the value before it is raised, so the first response
                        // logs 0 and the second logs 1.
                        LogUtils.log(TAG33,"mCount = " + count++);
                        rewardList = latestRewardList;
                        // A new adapter is built for every response and replaces the old one, and
                        // start() then resumes the auto-scrolling on the new data.
                        adapter = new RecommendAdapter(activity, R.layout.item_recommend_reward, rewardList);
                        mRecyclerRecommend.setAdapter(adapter);
                        mRecyclerRecommend.start();
                        //每次请求完都间隔一段时间去下一次请求
                        if (handler != null) {
                            // Only onNext posts the next request, so if a response never reaches
                            // onNext this method queues no further refresh and polling stops.
                            handler.sendEmptyMessageDelayed(WHAT_REFRESH, REFRESH_DELAY);
                        }
                    }
                });
        // The subscription is handed to the base activity's addDisposable together with its other
        // subscriptions.
        addDisposable(disposable);
    }

    @OnClick({R.id.iv_return, R.id.btn_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Uses the same ShareUtils call chain as the invite button in ShareForMoneyActivity.
            case R.id.btn_recommend:
                //开始推荐
                new ShareUtils(activity, null, true)
                        .setEnabled(true)
                        .loadShareUrl();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops a queued refresh, and nulling the handler stops a
        // response still in flight from queuing a new one.
        handler.removeMessages(WHAT_REFRESH);
        handler = null;
    }
}
