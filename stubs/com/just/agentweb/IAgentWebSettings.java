// Stands in for AgentWeb (com.just.agentweb): the WebSettings an AgentWeb applies to its WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
