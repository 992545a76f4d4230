// Stands in for AgentWeb (com.just.agentweb): the page's loading callbacks, over the platform's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
