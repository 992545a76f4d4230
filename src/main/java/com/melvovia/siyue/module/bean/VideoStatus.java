/*
 * Holds one call's ids, channel key and name, an agoraCode, and three stages, start, update and
 * over, each with an info string and a long time.
 */
package com.melvovia.siyue.module.bean;

public class VideoStatus {
    public String callId;
    public String customerId;
    public String opCustomerId;
    public String channelKey;
    public String channelName;
    public long startTime;
    public String overInfo;
    public long overTime;
    public String agoraCode;
    public String updateInfo;
    public long updateTime;
    public String startInfo;
}
