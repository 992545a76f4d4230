/*
 * Message record of three Strings: type, name and display text. The no-argument form leaves all
 * three null.
 */
package com.melvovia.siyue.module.bean;

public class MsgLiveBean {
    public String msgType;
    public String msgName;
    public String msgShow;

    public MsgLiveBean(String msgType, String msgName, String msgShow) {
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgShow = msgShow;
    }

    public MsgLiveBean() {
    }
}
