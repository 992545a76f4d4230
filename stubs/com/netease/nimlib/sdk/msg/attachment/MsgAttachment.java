// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
