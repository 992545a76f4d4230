// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
