// Stands in for Downloader (com.download.library): one download, set up by chained options and
// run on a background thread into the app's download folder.
package com.download.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ResourceRequest {
    private final Context context;
    private final Extra extra = new Extra();
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest url(String url) {
        extra.url = url;
        return this;
    }

    /** Progress after every buffer rather than about once a second. */
    public ResourceRequest quickProgress() {
        extra.quickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String key, String value) {
        extra.headers.put(key, value);
        return this;
    }

    /** A progress notification; this stand-in draws none and reports through the listener only. */
    public ResourceRequest setEnableIndicator(boolean enable) {
        return this;
    }

    /** Opens the file when done unless onResult handled it (no MD5 check). */
    public ResourceRequest autoOpenIgnoreMD5() {
        extra.autoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        extra.retry = retry;
        return this;
    }

    /** Longest wait for data, in ms. */
    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        extra.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        new Thread(() -> {
            Throwable error = null;
            File file = null;
            for (int attempt = 0; attempt <= extra.retry; attempt++) {
                try {
                    file = download(listener);
                    error = null;
                    break;
                } catch (Exception e) {
                    error = e;
                }
            }
            final Throwable failure = error;
            final Uri uri = file == null ? null : Uri.fromFile(file);
            main.post(() -> {
                if (!listener.onResult(failure, uri, extra.url, extra) && failure == null && extra.autoOpen) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                        // nothing opens this file type
                    }
                }
            });
        }, "Downloader").start();
    }

    private File download(final DownloadListenerAdapter listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(extra.url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout((int) Math.min(Integer.MAX_VALUE, extra.blockMaxTime));
        for (Map.Entry<String, String> header : extra.headers.entrySet()) {
            if (!header.getKey().isEmpty()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code + " for " + extra.url);
            }
            final String disposition = connection.getHeaderField("Content-Disposition");
            final String mime = connection.getContentType();
            final long length = connection.getContentLengthLong();
            main.post(() -> listener.onStart(extra.url, extra.headers.get("User-Agent"),
                    disposition, mime, length, extra));
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            dir.mkdirs();
            File file = new File(dir, URLUtil.guessFileName(extra.url, disposition, mime));
            long start = SystemClock.elapsedRealtime();
            long lastReport = 0;
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.elapsedRealtime();
                    if (extra.quickProgress || now - lastReport >= 1000) {
                        lastReport = now;
                        final long loaded = done;
                        main.post(() -> listener.onProgress(extra.url, loaded, length, now - start));
                    }
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
