/*
 * Downloads files from urls as a started Android service, either at once or through a queue that
 * is filled first and drained later. onStartCommand routes each intent: a startDown flag drains
 * the queue, a late url is appended to pendingUrls, and any other url is fetched through
 * downloadUrl. Both paths write into the download directory under a name built by
 * SystemUtils.buildHashedFileName plus ".temp", then rename the file to drop the suffix on
 * completion. Only the direct path posts a MusicEffEvent with the finished file's path.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.MusicEffEvent;

import app.data.remote.download.DownloadTask;
import app.data.remote.download.FileDownloadCallback;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.share.rx.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PatchService extends Service {


    public static final int TYPE_PATCH = 0;
    public static final int TYPE_MUSIC = 1;

    // true while a queued download is running
    private boolean queueLocked = false;
    // true while a direct (non-queued) download is running
    private boolean isDownloading;
    /**
     * Created on the first late url; the head entry is the queued download in progress and is
     * removed only on completion, so a failed url stays at the head.
     */
    private List<String> pendingUrls = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the head without removing it, so the url remains queued until onComplete succeeds.
     */
    private void downloadNextInQueue() {
        if (queueLocked) {
            return;
        }
        if (pendingUrls != null && pendingUrls.size() > 0) {
            DownloadTask task = new DownloadTask();
            String url = pendingUrls.get(0);
            LogUtils.debug("download  " + url);
            String fileName = SystemUtils.buildHashedFileName(url);
            // Removes a partial file left by an earlier attempt before the callback writes to the
            // same path.
            File f = new File(FileUtils.getDownloadDir(), fileName + ".temp");
            if (f.exists()) {
                f.delete();
            }
            task.download(MsApplication.getAppComponent().getHttpApi(), url, new FileDownloadCallback<ResponseBody>(FileUtils.getDownloadDir(), fileName + ".temp", false) {
                @Override
                public void onComplete() {
                    queueLocked = false;
                    // Drops the head just finished so the recursive call below picks up the next
                    // url.
                    if (pendingUrls.size() > 0) {
                        pendingUrls.remove(0);
                    }
                    File file = new File(FileUtils.getDownloadDir(), fileName + ".temp");
                    if (file.exists()) {
                        File newFIle = new File(FileUtils.getDownloadDir(), fileName);
                        // Strips the suffix, e.g. "abc.temp" becomes "abc", marking the file as
                        // complete.
                        file.renameTo(newFIle);
                    }
                    // Chains the queue: each completion starts the next url, ending when the list
                    // is empty.
                    downloadNextInQueue();
                }

                @Override
                public void onError(Throwable throwable) {
                    // No next download starts here; the queue resumes only on a later startDown
                    // request, retrying this url first.
                    queueLocked = false;
                }

                @Override
                public void onResponse(ResponseBody body) {

                }

                @Override
                public void onStart() {
                    queueLocked = true;
                }

                @Override
                public void onProgress(long p, long l) {

                }
            });

        }
    }

    /**
     * With late true the url is only queued; otherwise it downloads at once.
     */
    public static void startDownload(Context context, String url, int fileType, boolean late) {
        Intent intent = new Intent(context, PatchService.class);
        intent.putExtra("url", url);
        intent.putExtra("fileType", fileType);
        intent.putExtra("late", late);
        context.startService(intent);
    }

    /**
     * @param startDown true 开启队列下载
     */
    public static void requestQueueDownload(Context context, boolean startDown) {
        Intent intent = new Intent(context, PatchService.class);
        intent.putExtra("startDown", startDown);
        context.startService(intent);
    }

    private void downloadUrl(String url) {
        // An empty url, or one arriving while a direct download runs, is dropped rather than
        // queued.
        if (!TextUtils.isEmpty(url) && !this.isDownloading) {
            String downPath = FileUtils.getDownloadDir();
            String fileName = SystemUtils.buildHashedFileName(url);
            File f = new File(FileUtils.getDownloadDir(), fileName + ".temp");
            if (f.exists()) {
                f.delete();
            }
            new DownloadTask().download(MsApplication.getAppComponent().getHttpApi(), url, new FileDownloadCallback<ResponseBody>(downPath, fileName + ".temp", false) {
                @Override
                public void onComplete() {
                    isDownloading = false;
                    File file = new File(FileUtils.getDownloadDir(), fileName + ".temp");
                    if (file.exists()) {
                        File newFIle = new File(FileUtils.getDownloadDir(), fileName);
                        file.renameTo(newFIle);
                        // Notifies listeners only when the temp file existed and was renamed.
                        RxBus.getDefault().post(new MusicEffEvent(newFIle.getAbsolutePath()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    isDownloading = false;
                }

                @Override
                public void onResponse(ResponseBody body) {

                }

                @Override
                public void onStart() {
                    isDownloading = true;
                }

                @Override
                public void onProgress(long p, long l) {
                    LogUtils.debug("下载==progress    " + p + "    total   " + l);
                }
            });
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean startDown = intent.getBooleanExtra("startDown", false);
            // A startDown intent ignores any url extras it carries.
            if (startDown) {
                downloadNextInQueue();
            } else {
                // "late" urls are queued until a startDown request arrives
                boolean isLate = intent.getBooleanExtra("late", false);
                String url = intent.getStringExtra("url");
                if (isLate) {
                    // Late urls accumulate here until a startDown request arrives.
                    if (pendingUrls == null) {
                        pendingUrls = new ArrayList<>();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        pendingUrls.add(url);
                    }
                } else {
                    downloadUrl(url);
                }
            }
        }

        // After the system restarts a sticky service it can pass a null intent, which the check
        // above skips.
        return Service.START_STICKY;
    }
}
