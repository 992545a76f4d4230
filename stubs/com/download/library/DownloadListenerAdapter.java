// Stands in for Downloader (com.download.library): the callbacks of a download, all on the main
// thread; onResult returns true when it handled the file itself (else it is opened when asked).
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength, Extra extra) {
    }

    @Override
    @MainThread
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
