package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import com.alipay.security.mobile.module.a.a_2;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {

    public static String b = "";
    public static String d = "";
    public static String e = "";
    public static String c = "";
    public static String a_4 = "";
    public static Map<String, String> f;

    public static synchronized void a() {}

    /**
     * Returns the cached token for key, or "" when nothing is stored or a_2.b rejects the stored
     * value. Entries are kept under "apdidTokenCache" + key, so key "x" lives under
     * "apdidTokenCachex".
     */
    public static synchronized String a(String key) {
        String result = "";

        final String tokenName = "apdidTokenCache" + key;
        if (f.containsKey(tokenName)) {
            final String token = f.get(tokenName);
            if (a_2.b(token)) {
                result = token;
            }
        }

        return result;
    }

    /**
     * put cached token
     */
    public static synchronized void a(String key, String token) {
        final String tokenName = "apdidTokenCache" + key;
        if (f.containsKey(tokenName)) {
            f.remove(tokenName);
        }
        f.put(tokenName, token);
    }

    /**
     * check cache is effective
     */
    public static synchronized boolean a(Context context, String token) {
        // Default lifetime is one day (86,400,000 ms). A non-negative value from h.a replaces it;
        // a negative value or a failure keeps the default.
        long lifetime = 86400000L;
        try {
            final long configLifetime = h.a(context);
            if (configLifetime >= 0) {
                lifetime = configLifetime;
            }
        } catch (Throwable throwable) {
        }

        try {
            final long prefTime = h.h(context, token);
            // Math.abs also treats a stored time in the future as fresh while it is within
            // lifetime. If h.h throws, the entry counts as expired.
            if (Math.abs(System.currentTimeMillis() - prefTime) < lifetime) {
                return true;
            }
        } catch (Throwable throwable) {
            com.alipay.apmobilesecuritysdk.c.a.a(throwable);
        }

        return false;
    }

    /**
     * Null is ignored. d and e keep their previous values because only three fields are copied.
     */
    public static synchronized void a(b basicInfo) {
        if (basicInfo != null) {
            a_4 = basicInfo.a;
            b = basicInfo.b;
            c = basicInfo.c;
        }
    }

    public static synchronized void a(c_2 deviceInfo) {
        if (deviceInfo != null) {
            a_4 = deviceInfo.a;
            b = deviceInfo.b;
            d = deviceInfo.d;
            e = deviceInfo.e;
            c = deviceInfo.c;
        }
    }

    public static synchronized String b() {
        return a_4;
    }

    public static void b(String value) {
        i_2.a_4 = value;
    }

    public static synchronized String c() {
        return b;
    }

    public static void c(String value) {
        i_2.b = value;
    }

    public static synchronized String d() {
        return d;
    }

    public static void d(String value) {
        i_2.c = value;
    }

    public static synchronized String e() {
        return e;
    }

    public static void e(String value) {
        i_2.d = value;
    }

    public static synchronized String f() {
        return c;
    }

    public static void f(String value) {
        i_2.e = value;
    }

    public static synchronized c_2 g() {
        return new c_2(a_4, b, c, d, e);
    }

    /**
     * Empties the token cache and all fields; f stays the same map instance.
     */
    public static synchronized void h() {
        f.clear();
        a_4 = "";
        b = "";
        d = "";
        e = "";
        c = "";
    }

    static {
        // f is created once at class load, so the cache methods never see it null.
        f = new HashMap<>();
    }
}
