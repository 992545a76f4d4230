// Stand-in for a class of Alipay's device-security SDK (decompiler-renamed, published by no registry)
// that the repo's com/alipay/apmobilesecuritysdk/e/i_2.java calls.
package com.alipay.apmobilesecuritysdk.e;

/** The basic device info: apdid, token and the token's time. */
public class b {
    public String a = "";
    public String b = "";
    public String c = "";
}
