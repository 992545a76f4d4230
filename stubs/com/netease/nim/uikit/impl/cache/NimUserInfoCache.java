// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /** The user the app put here, else the one the IM cloud knows (its profile is fetched when not cached). */
    public NimUserInfo getUserInfo(String account) {
        if (account == null) return null;
        NimUserInfo user = users.get(account);
        return user != null ? user : NimCore.get().userInfo(account);
    }

    public void addOrUpdateUsers(NimUserInfo user, boolean notify) {
        if (user != null && user.getAccount() != null) users.put(user.getAccount(), user);
    }
}
