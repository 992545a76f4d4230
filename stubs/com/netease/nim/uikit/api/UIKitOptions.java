// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
