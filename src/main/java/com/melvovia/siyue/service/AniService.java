/*
 * Downloads animation packages one URL at a time and unpacks each into its own directory.
 * onStartCommand appends URLs to downloadQueue and calls downloadNext, which takes the head of the
 * queue. It either reuses an archive already on disk or fetches one to a ".temp" file, renames it
 * and passes it to unpack. Each branch removes the head and calls downloadNext again, so the queue
 * drains in order. unpack extracts into a fresh directory, and scanForData then posts a
 * PetAniEvent on RxBus for the folder that holds data.json.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.PetAniEvent;

import app.data.remote.download.DownloadTask;
import app.data.remote.download.FileDownloadCallback;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.ZipUtils;
import app.share.rx.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class AniService extends Service {


    /**
     * Set true in the download callback's onStart and false in onSuccess or onFail; while true,
     * downloadNext returns at once, so two network downloads do not overlap.
     */
    private boolean downloading;
    /**
     * Created lazily in onStartCommand. Index 0 is the URL being handled, and it is removed only
     * after it has been unpacked, downloaded or has failed.
     */
    private List<String> downloadQueue;

    private void downloadNext(){

        if (downloading) return;

        if (downloadQueue.size() > 0) {

            DownloadTask downloadTask = new DownloadTask();

            String url = downloadQueue.get(0);

            LogUtils.debug("download  " + url);

            // The MD5 of the URL names the temp file, the finished archive and the extraction
            // directory, so a given URL always maps to the same files.
            String name = Md5Utils.md5(url);

            File tempFile = new File(FileUtils.getDownloadDir(),  name + ".temp");

            // A leftover partial file from an interrupted download is discarded so the callback
            // writes it from scratch.
            if (tempFile.exists()) {

                tempFile.delete();
            }

            File file = new File(FileUtils.getDownloadDir(),  name);


            // An archive already stored under this name is unpacked without fetching it again.
            if (file.exists()) {


                int res = unpack(file);

                // 解压失败时重新排队下载
                if (res == 0) {
                    // unpack deletes the archive when it extracts nothing, so this re-queued URL
                    // is downloaded afresh when it reaches the head again.
                    downloadQueue.add(url);
                } 

                if (downloadQueue.size() > 0) {
                    downloadQueue.remove(0);
                    downloadNext();
                }

                return;
            }


            downloadTask.download(MsApplication.getAppComponent().getHttpApi(), url, new FileDownloadCallback<ResponseBody>(FileUtils.getDownloadDir(), name + ".temp", false) {
                @Override
                public void onSuccess() {
                    downloading = false;

                    if (downloadQueue.size() > 0) {
                        downloadQueue.remove(0);
                    }


                    File tempFile = new File(FileUtils.getDownloadDir(),  name + ".temp");

                    if (tempFile.exists()) {

                        File file = new File(FileUtils.getDownloadDir(),  name);

                        // The archive appears under its final name only after this rename, so the
                        // exists check above never sees a partial download.
                        tempFile.renameTo(file);

                        unpack(file);
                    }

                    downloadNext();

                }

                @Override
                public void onFail(Throwable throwable) {
                    // A failed URL is dropped from the queue rather than retried.
                    downloading = false;


                    if (downloadQueue.size() > 0) {
                        downloadQueue.remove(0);
                    }

                    downloadNext();

                }

                @Override
                public void onStart() {
                    downloading = true;
                }

                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onResponse(ResponseBody body) {

                }
            });
        }
    }

    private void scanForData(String name, File directory) {
        if (directory.isDirectory()) {
            // Depth-first walk. The return below ends only the current directory's loop, so a
            // caller still goes on to scan the sibling directories.
            for (String s : directory.list()) {
                File file = new File(directory, s);

                if (!file.isDirectory()) {
                    if (file.getName().equals("data.json")) {
                        File dir  = file.getParentFile();
                        // The event carries the archive's name and the absolute path of the
                        // directory containing data.json.
                        RxBus.getDefault().post(new PetAniEvent(name, dir.getAbsolutePath()));
                        return;
                    }

                } else {
                    scanForData(name, file);
                }
            }
        }
    }

    /**
     * Convenience entry point; each call queues one URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AniService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }


    /**
     * 解压下载的动画包，返回解压出的文件数；为 0 时删除压缩包
     */
    private int unpack(File which) {
        if (which != null && which.exists()) {
            // The extraction directory has the same name as the archive, which is the URL's MD5,
            // inside the pet animation directory.
            File directory = new File(FileUtils.getPetAniDir(), which.getName());

            if (directory.exists()) {
                // Removing the old directory keeps files from an earlier extraction from mixing
                // with the new ones.
                FileUtils.deleteDir(directory);
            }

            directory.mkdirs();
            int res =  ZipUtils.unzip(which, directory.getAbsolutePath()).size();

            if (res == 0) {
                which.delete();
            }

            scanForData(which.getName(), directory);

            return res;
        }

        return  0;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");

            if (downloadQueue == null) {
                downloadQueue = new ArrayList<>();
            }

            // An empty URL adds nothing but still calls downloadNext, which continues the queue if
            // no download is running.
            if (!TextUtils.isEmpty(url)) {
                downloadQueue.add(url);
            }

            downloadNext();
        }

        // START_STICKY lets the system restart the service with a null intent, and the null check
        // above then does nothing.
        return Service.START_STICKY;
    }
}
