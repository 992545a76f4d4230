/*
 * Holds sendTips and sendNum, with the count kept as a string.
 */
package com.melvovia.siyue.module.bean;

public class SendNumBean {
    public String sendTips;
    public String sendNum;
}
