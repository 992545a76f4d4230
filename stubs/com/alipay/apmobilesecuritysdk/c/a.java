// Stand-in for a class of Alipay's device-security SDK (decompiler-renamed, published by no registry)
// that the repo's com/alipay/apmobilesecuritysdk/e/i_2.java calls.
package com.alipay.apmobilesecuritysdk.c;

import android.util.Log;

/** The SDK's error log. */
public class a {
    public static void a(Throwable t) {
        Log.w("apsecurity", t);
    }
}
