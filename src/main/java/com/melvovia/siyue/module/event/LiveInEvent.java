/*
 * Carries one call's callId, channel key and name, session token and id, whether this side is the
 * caller, and isVideo as an int rather than a boolean. The constructor takes all seven in field
 * order, so swapping any two of its five string arguments still compiles.
 */
package com.melvovia.siyue.module.event;

public class LiveInEvent {
    public String callId;
    public String channelKey;
    public String channelName;
    public String sessionToken;
    public boolean isCaller;
    public int isVideo;
    public String sessionId;

    public LiveInEvent(String callId, String channelKey, String channelName, String sessionToken, boolean isCaller, int isVideo, String sessionId) {
        this.callId = callId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.sessionToken = sessionToken;
        this.isCaller = isCaller;
        this.isVideo = isVideo;
        this.sessionId = sessionId;
    }
}
