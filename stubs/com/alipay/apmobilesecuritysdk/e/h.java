// Stand-in for a class of Alipay's device-security SDK (decompiler-renamed, published by no registry)
// that the repo's com/alipay/apmobilesecuritysdk/e/i_2.java calls.
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

/** The SDK's settings. Nothing is configured or stored here. */
public class h {
    /** The token lifetime set by the server in ms, negative when none is set. */
    public static long a(Context context) {
        return -1L;
    }

    /** When the token was stored, in ms; 0 when it never was. */
    public static long h(Context context, String token) {
        return 0L;
    }
}
