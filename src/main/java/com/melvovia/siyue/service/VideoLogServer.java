/*
 * Collects diagnostic logs and sends them to a recipient named in each start command. Type "3"
 * sends a version and system-info text as an IM custom message. Type "1" queues log files in
 * uploadList: either the zipped NIM SDK logs plus the crash log, or the video, call-status and app
 * logs. The queue is uploaded only when sendId is non-empty and differs from the user's own
 * customerId. uploadFiles then either posts the uploaded paths to the API (sendId "0") or sends
 * them as a P2P custom message, and requeues the batch when nothing succeeded.
 */
package com.melvovia.siyue.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.bean.VideoStatus;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.msg.nim.msg.SystemLogAttachment;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.db.DbManager;
import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.share.SystemUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.upload.ImageUploader;
import app.share.upload.OssUploadCallback;
import app.share.rx.RxSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description : p2p 日志上传服务
 */
public class
VideoLogServer extends Service {

    /**
     * Overwritten by every start command that carries an intent, and read again only when an
     * upload completes, so whatever value it holds at that moment decides where the results go.
     */
    private String sendId;

    /**
     * Entries stay here across start commands until uploadFiles takes them. A failed batch is
     * added back for the next call.
     */
    private ArrayList<OssUploadBean> uploadList;

    private ApiService apiService;

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(String ress) {
        // Builds a new SimpleDateFormat on each call and formats the current time with it. With
        // "yyyyMMddHHmmss" it yields a 14-digit stamp from year down to seconds, which keeps
        // uploaded file names apart.
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat(ress);
        return df.format(day);
    }

    /**
     * 发送消息
     */
    private void sendMessage2(IMMessage message, Map<String, Object> extra) {
        // Every option on the config is switched off, so the message goes out with no history,
        // roaming, self-sync, push, push nickname, unread count, route or persistence.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        config.enableRoute = false;
        config.enablePersist = false;
        message.setConfig(config);
        // Both calls in this class pass null, so no remote extension is set.
        if (extra != null) {
            message.setRemoteExtension(extra);// 设置扩展消息
        }
        // 调用发送接口
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {// 发送成功回调
                    }

                    @Override
                    public void onFailed(int code) {// 发送失败回调
                    }

                    @Override
                    public void onException(Throwable exception) {// 消息发送过程中发生错误
                    }
                });
    }

    /**
     * Moves the whole queue into one batch, uploads it, and reports the remote paths of the files
     * that succeeded as newline-separated text.
     */
    private void uploadFiles() {
        // Entries whose local file does not exist are dropped here, so they are neither uploaded
        // nor requeued.
        for (Iterator<OssUploadBean> iterator = uploadList.iterator(); iterator.hasNext(); ) {
            OssUploadBean uploadBean = iterator.next();
            File file = new File(uploadBean.uploadFilePath);
            if (!file.exists()) {
                iterator.remove();
            }
        }
        // Copying before clearing lets commands that arrive during the upload fill a fresh queue.
        // The callback meanwhile holds exactly what was sent.
        final ArrayList<OssUploadBean> batch = new ArrayList<>(uploadList);
        uploadList.clear();
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.upload(batch, new OssUploadCallback() {
            @Override
            public void onComplete(List<OssUploadBean> successList, List<OssUploadBean> failList) {
                // The batch is taken out of the list before uploading. After at least one file
                // succeeded the failed entries are dropped too. If nothing succeeded, the batch is
                // queued again and sent with the next upload.
                if (successList.size() > 0) {
                    // Example: two successes with remote paths a and b give "a\nb\n", including
                    // the trailing newline.
                    StringBuilder content = new StringBuilder();
                    for (OssUploadBean bean : successList) {
                        content.append(bean.ossAbsPath).append("\n");
                    }
                    // sendId "0" sends the path list to the login feedback endpoint instead of as
                    // an IM message.
                    if ("0".equals(sendId)) {
                        MsApplication.getAppComponent().getApiService().sendLoginFeedback(content.toString())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                                    @Override
                                    public void onError(ApiException ae) {
                                        super.onError(ae);
                                        // Error and success both store the current time in
                                        // milliseconds under "nim_log", so the stamp marks a
                                        // finished attempt rather than a successful one.
                                        MsApplication.getPreferences().putLong("nim_log", new Date().getTime());
                                    }

                                    @Override
                                    public void onNext(HttpResponse<Object> stringHttpResponse) {
                                        MsApplication.getPreferences().putLong("nim_log", new Date().getTime());
                                    }
                                });
                    } else {
                        // Any other sendId gets a P2P custom message with attachment type "2" and
                        // the path list as its content.
                        SystemLogAttachment systemLogAttachment =
                                new SystemLogAttachment("2",
                                        content.toString());
                        IMMessage message = MessageBuilder.createCustomMessage(
                                sendId, SessionTypeEnum.P2P, "", systemLogAttachment);
                        sendMessage2(message, null);

                    }
                } else {
                    uploadList.addAll(batch);
                }
            }

            // An upload error queues the batch again for the next upload.
            @Override
            public void onError(ApiException apiException) {
                uploadList.addAll(batch);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // There is one list per service instance. Every start command shares it until an upload
        // takes the queued entries out of it.
        uploadList = new ArrayList<>();
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent does nothing. The system can deliver one when it restarts the service.
        if (intent != null) {
            sendId = intent.getStringExtra("sendId");
            String type = intent.getStringExtra("type");
            // Type "3" sends only a text made of the version name, a fixed tag and the system
            // info, as attachment type "4". Nothing is uploaded.
            if ("3".equals(type)) {
                String logs =
                        "v name: " + SystemUtils.getVersionName(this)
                                + " git id 27_cc6e706p code"
                                + 0 + SystemUtils.getSystemInfoText();
                SystemLogAttachment attachment =
                        new SystemLogAttachment("4", logs);
                IMMessage message = MessageBuilder.createCustomMessage(
                        sendId, SessionTypeEnum.P2P, "", attachment);
                sendMessage2(message, null);
            } else {
                // Type "1" queues log files for upload. Any other type is ignored.
                if ("1".equals(type)) {
                    String targetId = intent.getStringExtra("targetId");
                    // logDay defaults to 0 and is passed to the video log, app log and call-status
                    // lookups.
                    int day = intent.getIntExtra("logDay", 0);
                    boolean sendNim = false;
                    // targetId "1" selects the NIM logs and the crash log instead of the video,
                    // call and app logs. One command never queues both sets.
                    if ("1".equals(targetId)) {
                        sendNim = true;
                        // 先压缩nim日志
                        NIMClient.getService(MiscService.class).zipLogs().setCallback(new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String path) {//压缩日志后的文件路径
                                LogUtils.log("uploadlog", "zipLogs:" + path);
                                // Example: customerId 42 gives "log_nim42_", then the 14-digit
                                // stamp, then ".zip". The crash log name takes its own stamp.
                                uploadList.add(
                                        new OssUploadBean("log_nim" + MsApplication.customerId + "_"
                                                + formatDateNow("yyyyMMddHHmmss")
                                                + ".zip",
                                                path, 5));
                                String fileName =
                                        "log_app_crash" + MsApplication.customerId + "_" + formatDateNow(
                                                "yyyyMMddHHmmss") + ".txt";
                                uploadList.add(new OssUploadBean(fileName,
                                        FileUtils.getCrashLogPath(), 5));
                                // If the recipient is empty or is the user's own customerId, the
                                // files stay queued for a later command.
                                if (uploadList.size() > 0 && !TextUtils.isEmpty(sendId) && !MsApplication.customerId.equals(sendId)) {
                                    uploadFiles();
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });

                    }

                    if (!sendNim) {

                        // formatDate and formatDateNow give the same result. Each name is stamped
                        // separately, so names from one command can differ by a second.
                        String fileName =
                                "log_video" + MsApplication.customerId + "_" + formatDate("yyyyMMddHHmmss") + ".txt";
                        uploadList.add(new OssUploadBean(fileName,
                                FileUtils.getVideoLogPath(day), 5));

                        // Call-status rows for this user, target and day are serialized to JSON
                        // and saved as a file. No rows, or an empty saved path, adds no call log.
                        List<VideoStatus> statusList =
                                DbManager.getInstance().queryVideoStatus(MsApplication.customerId, targetId, day);
                        if (statusList != null && statusList.size() > 0) {
                            //上传日志
                            Gson gson = new Gson();
                            String callLog = gson.toJson(statusList);
                            String localLog = FileUtils.saveCallLog(callLog);
                            if (!TextUtils.isEmpty(localLog)) {
                                String fileName2 =
                                        "log_call" + MsApplication.customerId + "_" + formatDate(
                                                "yyyyMMddHHmmss") + ".txt";
                                uploadList.add(new OssUploadBean(fileName2,
                                        localLog, 5));
                            }
                        }

                        String fileName3 =
                                "log_app" + MsApplication.customerId + "_" + formatDate("yyyyMMddHHmmss") + ".txt";
                        uploadList.add(new OssUploadBean(fileName3,
                                FileUtils.getAppLogPath(day), 5));
                        // Same recipient check as in the zip callback. The video and app log
                        // entries are queued even if their files are missing, because uploadFiles
                        // drops those later.
                        if (uploadList.size() > 0 && !TextUtils.isEmpty(sendId) && !MsApplication.customerId.equals(sendId)) {
                            uploadFiles();
                        }
                    }

                }
            }
        }
        // Returns the default start result.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Public access to formatDate with identical behaviour.
     */
    public static String formatDateNow(String ress) {
        return formatDate(ress);
    }

}
