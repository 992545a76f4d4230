/*
 * Holds an int type, a message, a session number and a rate string.
 */
package com.melvovia.siyue.module.bean;

public class GreenWebBean {
    public int type;
    public String message;
    public String sessionNo;
    public String msgRate;
}
