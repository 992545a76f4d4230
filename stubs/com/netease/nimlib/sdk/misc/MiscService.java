// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MiscService {
    /** Answers with the path of a zip of the SDK's log folder. */
    InvocationFuture<String> zipLogs();
}
