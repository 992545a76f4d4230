/*
 * Title, message, activity name and type strings set by the constructor.
 */
package com.melvovia.siyue.module.bean;

import java.util.Map;

public class AlertMsgBean {
    /**
     * params is not set by the constructor and stays null until assigned.
     */
    public Map<String, Object> params;
    public String title;
    public String msg;
    public String activityName;
    public String type;

    public AlertMsgBean(String title, String msg, String activityName, String type) {
        this.title = title;
        this.msg = msg;
        this.activityName = activityName;
        this.type = type;
    }
}
