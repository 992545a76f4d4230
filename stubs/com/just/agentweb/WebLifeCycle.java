// Stands in for AgentWeb (com.just.agentweb): the WebView follows its activity's lifecycle.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
