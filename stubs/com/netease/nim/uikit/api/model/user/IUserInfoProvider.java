// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface IUserInfoProvider {
    NimUserInfo getUserInfo(String account);
}
