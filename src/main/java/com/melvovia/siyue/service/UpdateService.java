/*
 * onStartCommand starts one background thread per download and ignores a start without a url or
 * while that thread is alive. The thread streams the body to update.apk, posts progress per chunk,
 * then posts the result and stops the service with its start id.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melvovia.siyue.module.event.FileLoadEvent;
import com.melvovia.siyue.module.event.UpdateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.share.FileUtils;
import app.share.rx.RxBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK from the "url" extra into the APK folder. The progress goes out
 * as FileLoadEvent, the end as UpdateEvent (updateStatus false when the download failed).
 */
public class UpdateService extends Service {
    private Thread download;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url) || (download != null && download.isAlive())) {
            return START_NOT_STICKY;
        }
        download = new Thread(() -> {
            UpdateEvent done = new UpdateEvent();
            File apk = new File(FileUtils.getApkDir(), "update.apk");
            // filePath is filled even on failure, so receivers must check updateStatus first.
            done.updateStatus = download(url, apk);
            done.filePath = apk.getAbsolutePath();
            RxBus.getDefault().post(done);
            // stopSelf(startId) stops the service only if no later start has arrived since.
            stopSelf(startId);
        });
        download.start();
        return START_NOT_STICKY;
    }

    private static boolean download(String url, File target) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx answer or a missing body fails before the file is opened.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long loaded = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    loaded += n;
                    FileLoadEvent progress = new FileLoadEvent();
                    progress.bytesLoaded = loaded;
                    // contentLength is -1 when unknown; total then follows loaded, e.g. 16384 of
                    // 16384 after two full buffers.
                    progress.total = total > 0 ? total : loaded;
                    RxBus.getDefault().post(progress);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
