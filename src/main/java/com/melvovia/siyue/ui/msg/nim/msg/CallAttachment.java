package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Call signalling carried in a custom NIM message. isInvite is the step: 0 invite, 1 cancel,
 * 2 busy or refused (isBusy 1 = busy), 3 room assigned, 4 call ended, 5 notice text in
 * sessionToken. The receiver sets targetId to the sender's session.
 */
public class CallAttachment implements MsgAttachment {
    public String channelName;
    public String targetId;
    public String channelKey;
    public String sessionToken;
    public String callId;
    public int isInvite;
    public int isBusy;
    public int isVideo;
    public int videoVersion;

    public CallAttachment(String channelName, String targetId, String channelKey, String sessionToken,
                          String callId, int isInvite, int isBusy, int isVideo, int videoVersion) {
        this.channelName = channelName;
        this.targetId = targetId;
        this.channelKey = channelKey;
        this.sessionToken = sessionToken;
        this.callId = callId;
        this.isInvite = isInvite;
        this.isBusy = isBusy;
        this.isVideo = isVideo;
        this.videoVersion = videoVersion;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson(false);
    }
}
