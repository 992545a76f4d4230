// Stand-in for a class of Alipay's device-security SDK (decompiler-renamed, published by no registry)
// that the repo's com/alipay/apmobilesecuritysdk/e/i_2.java calls.
package com.alipay.apmobilesecuritysdk.e;

/** The full device info. */
public class c_2 {
    public final String a, b, c, d, e;

    public c_2(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
