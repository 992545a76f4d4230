// Stand-in for Umeng share and sign-in (com.umeng.umsdk share-core is not served): a share answers as
// cancelled; a sign-in answers with the identity a run gives it (identities), cancelled by default.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", appId);
    }

    public static void setWXFileProvider(String authority) {
        configs.put("weixin.provider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq", appId);
    }

    public static void setQQFileProvider(String authority) {
        configs.put("qq.provider", authority);
    }
}
