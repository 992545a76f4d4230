// Stands in for AgentWeb (com.just.agentweb): the page's chrome callbacks (progress, title), over the platform's.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
