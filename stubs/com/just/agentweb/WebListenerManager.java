// Stands in for AgentWeb (com.just.agentweb): sets the listeners of an AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setWebChromeClient(WebView webView, android.webkit.WebChromeClient client);

    WebListenerManager setWebViewClient(WebView webView, android.webkit.WebViewClient client);

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
