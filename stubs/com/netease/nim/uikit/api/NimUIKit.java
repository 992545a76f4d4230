// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static Context context;
    private static UIKitOptions options;
    private static IUserInfoProvider userInfoProvider;

    /**
     * Only keeps the application context and options in this stub, while the real UIKit's init
     * also sets up its caches and providers.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.options = options;
    }

    /** contactProvider: the app passes none. */
    public static void init(Context context, IUserInfoProvider userInfoProvider, Object contactProvider) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NimCore.get().login(loginInfo, callback);
    }

    public static void logout() {
        NimCore.get().logout();
    }

    public static String getAccount() {
        return NimCore.get().account();
    }

    public static Context getContext() {
        return context;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }
}
