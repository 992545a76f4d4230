// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk;

/** The stand-in's calls finish at once, so the callback is answered when it is set. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
