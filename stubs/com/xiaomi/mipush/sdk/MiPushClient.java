// Stand-in for Xiaomi push (not served): no push registration can be made here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** The registration id given by Xiaomi's push service: none here. */
    public static String getRegId(Context context) {
        return null;
    }
}
