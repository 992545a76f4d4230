/*
 * Polls the ping API every loopIntervalMs, 5000 ms by default, while the service runs.
 * onStartCommand creates a LoopHandler and posts the first MSG_LOOP only when the static isRunning
 * is false, so repeated start commands do not stack loops. Each MSG_LOOP calls requestLoopData
 * when the user is logged in, or else schedules the next message directly. requestLoopData posts
 * the next message from onComplete or onError, so a new tick is queued only after the request
 * ends. onDestroy clears isRunning and removes pending messages.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.LoopBean;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.rx.RxSchedulers;

import java.lang.ref.WeakReference;

public class LoopService extends Service {

    public static final String logTag = "LoopService";//日志标识。
    /**
     * 轮询服务的循环周期，默认5秒
     */
    public static int loopIntervalMs = 5 * 1000;
    /**
     * Static, so it is shared by every instance; the constructor resets it to false.
     */
    public static boolean isRunning;
    private static final int MSG_LOOP = 110;
    public LoopHandler loopHandler;
    /**
     * Counts scheduled loops for the log only.
     */
    private int loopCount = 0;
    /**
     * Static application context captured in onCreate and handed to LoopHandler, which holds it
     * weakly.
     */
    private static Context appContext;

    /**
     * Resetting here lets a freshly created instance start its own loop in onStartCommand.
     */
    public LoopService() {
        isRunning = false;
    }

    /**
     * Static bridges used from the anonymous observer and the inner handler.
     */
    public static void fetchLoop(LoopService loopService) {
        loopService.requestLoopData();
    }

    public static void scheduleNextLoop(LoopService loopService) {
        loopService.scheduleNext();
    }

    /**
     * 安排好“下次”的接口调阅。
     * 会在下次轮询时执行请求。
     */
    private void scheduleNext() {
        // After onDestroy nulls the handler, late request callbacks end the loop here instead of
        // rescheduling.
        if (loopHandler == null) {
            return;
        }
        loopHandler.sendEmptyMessageDelayed(MSG_LOOP, loopIntervalMs);
        // Post-increment logs 0, 1, 2 across successive schedules.
        LogUtils.log(logTag, "mCount = " + (loopCount++));
    }

    private void requestLoopData() {
        // A successful response is only logged; the loop continues from onComplete or onError.
        MsApplication.getAppComponent().getApiService()
                .ping()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<LoopBean>() {
                    @Override
                    public void onNext(LoopBean loopBeen) {
                        LogUtils.log(logTag, "success");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        scheduleNextLoop(LoopService.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        scheduleNextLoop(LoopService.this);
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(logTag, "轮询服务退出，执行onDestory()方法，inServiceRuning赋值false");
        isRunning = false;
        loopHandler.removeMessages(MSG_LOOP);
        loopHandler = null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One handler per instance, created on the first start command.
        if (loopHandler == null) {
            loopHandler = new LoopHandler(appContext);
        }
        if (null != loopHandler && !isRunning) {
            loopHandler.sendEmptyMessageDelayed(MSG_LOOP, loopIntervalMs);//五秒后执行
            isRunning = true;
        }
        return Service.START_STICKY;
    }

    public class LoopHandler extends Handler {
        public WeakReference<Context> contextRef;//Context 弱引用

        public LoopHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_LOOP triggers a poll; other codes are ignored.
            if (msg.what == MSG_LOOP) {
                LogUtils.log(logTag, "开始执行轮询服务... \n 判断当前用户是否已登录...");
                //检查用户是否已登录，已登录则请求轮询接口。
                if (MsApplication.isLogin()) {
                    fetchLoop(LoopService.this);
                } else {
                    //用户未登录。
                    LogUtils.log(logTag, "用户已退出登录或者无网络...");
                    //安排下次轮询
                    scheduleNextLoop(LoopService.this);
                }
            }
        }
    }
}
