/*
 * Uploads one video-call screenshot and passes it to the server either as a report or for a
 * content check, then posts the outcome on RxBus as a GreenWebBean. startService packs the
 * arguments into intent extras, and onStartCommand reads them back. Work proceeds only when both
 * the picture path and callId are non-empty. checkVideoImage uploads the file, deletes the local
 * copy once the uploader emits, and picks the report or check request by isReport. Upload errors
 * reach an empty handler, so nothing is posted and the local file is kept.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CheckInnerUrl;
import com.melvovia.siyue.module.bean.CheckResultBean;
import com.melvovia.siyue.module.bean.CheckVideoBean;
import com.melvovia.siyue.module.bean.DoReportBean;
import com.melvovia.siyue.module.bean.GreenWebBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.IMImageInfoBean;

import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.share.upload.ImageUploader;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * @Description : 视频截屏上传服务
 */
public class VideoShotServer extends Service {

    /**
     * Shared by every start command handled by this service instance.
     */
    private ImageUploader imageUploader;

    private ApiService apiService;

    /**
     * 启动服务
     */
    public static void startService(Context context, String targetId, String callId,
                                    boolean isReport, String sessionToken, String shotPath) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        // The extra keys must match those read in onStartCommand. Note that the screenshot path
        // travels under "picPath".
        Intent intent = new Intent(context, VideoShotServer.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("callId", callId);
        intent.putExtra("isReport", isReport);
        intent.putExtra("picPath", shotPath);
        intent.putExtra("sessionToken", sessionToken);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imageUploader = new ImageUploader();
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String targetId = intent.getStringExtra("targetId");
        String callId = intent.getStringExtra("callId");
        boolean isReport = intent.getBooleanExtra("isReport", false);
        String picPath = intent.getStringExtra("picPath");
        intent.getStringExtra("sessionToken");

        // Without a picture path there is nothing to upload, and without a call id nothing to tie
        // the result to.
        if (!TextUtils.isEmpty(picPath) && !TextUtils.isEmpty(callId)) {
            checkVideoImage(targetId, callId, isReport, picPath);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkVideoImage(String targetId, String callId, boolean isReport,
                                 final String picPath) {
        // The kind passed to the uploader is 7 for reports and 6 for content checks.
        imageUploader.uploadImage(picPath,
                isReport ? 7 : 6,
                false).subscribe(new Consumer<List<IMImageInfoBean>>() {
            @Override
            public void accept(List<IMImageInfoBean> is) throws Exception {
                //删除本地图片
                File file = new File(picPath);
                // The local screenshot is deleted as soon as the uploader emits, even when the
                // list is empty or has no URL, so it is never retried.
                file.delete();
                if (is.size() > 0) {
                    // Only the first uploaded image is used.
                    IMImageInfoBean bean = is.get(0);
                    String netUrl = bean.imageUrl;
                    if (!TextUtils.isEmpty(netUrl)) {
                        if (isReport) {
                            // The report carries the target, the call id, a fixed reason text, and
                            // the image URL with its MD5.
                            apiService.submitAccusation(new DoReportBean(targetId, "视频中举报",
                                    "", "0", callId,
                                    new CheckInnerUrl(bean.imageUrl, bean.imageMd5)))
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                                        @Override
                                        public void onNext(HttpResponse<Object> stringHttpResponse) {
                                            GreenWebBean webBean = new GreenWebBean();
                                            webBean.message = stringHttpResponse.getMessage();
                                            // Code 0 posts type 100 and any other code posts -100,
                                            // each with the server message.
                                            if (stringHttpResponse.getCode() == 0) {
                                                webBean.type = 100;
                                            } else {
                                                webBean.type = -100;
                                            }
                                            RxBus.getInstance().post(webBean);

                                        }
                                    });
                        } else {
                            // The content check is skipped when userId is empty, because its
                            // result is matched against userId below.
                            if (TextUtils.isEmpty(MsApplication.userId)) {
                                return;
                            }
                            apiService.checkVideoContent(
                                    new CheckVideoBean(bean.imageUrl, targetId, callId,
                                            bean.imageMd5))
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribeWith(new HttpObserver<HttpResponse<CheckResultBean>>() {
                                        @Override
                                        public void onNext(HttpResponse<CheckResultBean> stringHttpResponse) {
                                            CheckResultBean bean1 = stringHttpResponse.getData();
                                            // The result is posted only when its sessionNo equals
                                            // the current userId, so results for another session
                                            // are dropped. Type, error text and check rate are
                                            // copied from it.
                                            if (bean1 != null && MsApplication.userId.equals(bean1.sessionNo)) {
                                                GreenWebBean webBean = new GreenWebBean();
                                                webBean.type = bean1.videoPornProcessType;
                                                webBean.message = bean1.errorMsg;
                                                webBean.sessionNo = bean1.sessionNo;
                                                webBean.msgRate =
                                                        bean1.imagePornCheckRes.toString();
                                                RxBus.getInstance().post(webBean);

                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
