package com.melvovia.siyue.ui.msg.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Set-up of the IM chat sessions at start: no chat is open yet, so every incoming message counts
 * as unread and may notify.
 */
public class SessionHelper {
    public static void init() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
