// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
