// Stand-in for a class of Alipay's device-security SDK (decompiler-renamed, published by no
// registry) that the repo's com/alipay/apmobilesecuritysdk/e/i_2.java calls: its string checks.
package com.alipay.security.mobile.module.a;

public class a_2 {
    /** true when s holds something other than whitespace. */
    public static boolean b(String s) {
        return s != null && s.trim().length() > 0;
    }
}
