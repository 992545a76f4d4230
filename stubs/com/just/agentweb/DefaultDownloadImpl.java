// Stands in for AgentWeb (com.just.agentweb): downloads what a page offers, with the downloader
// (com.download.library), into the app's own download folder (no permission needed).
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {
    protected Context mContext;

    /**
     * The WebView and the permission interceptor are ignored in this stub, while AgentWeb's own
     * downloader uses them for its permission check.
     */
    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        mContext = activity.getApplicationContext();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        taskEnqueue(createResourceRequest(url));
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.getInstance().with(mContext).url(url).setEnableIndicator(true).autoOpenIgnoreMD5();
    }

    protected void taskEnqueue(ResourceRequest request) {
        request.enqueue(new DownloadListenerAdapter());
    }
}
