// Stands in for AgentWeb (com.just.agentweb): default WebSettings (script, storage, zoom, wide
// view port) and the listener setters; a subclass may replace the downloader.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    /** Called once the AgentWeb is made, before its listeners are set. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        return this;
    }

    @Override
    public WebListenerManager setWebChromeClient(WebView webView, android.webkit.WebChromeClient client) {
        webView.setWebChromeClient(client);
        return this;
    }

    @Override
    public WebListenerManager setWebViewClient(WebView webView, android.webkit.WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
