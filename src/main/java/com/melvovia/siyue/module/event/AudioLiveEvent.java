/*
 * Carries a sessionNo, an int audioType and a free-form Map of info.
 */
package com.melvovia.siyue.module.event;

import java.util.Map;

public class AudioLiveEvent {
    public String sessionNo;
    public Map<String,Object> mapInfo;
    public int audioType;
}
