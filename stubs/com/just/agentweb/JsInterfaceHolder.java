// Stands in for AgentWeb (com.just.agentweb): Java objects made reachable from page script.
package com.just.agentweb;

public interface JsInterfaceHolder {
    /** The object's @JavascriptInterface methods become window.name.method(...). */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
