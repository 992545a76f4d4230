/*
 * An id, an int checkStatus and the content text of one entry.
 */
package com.melvovia.siyue.module.bean;

public class SendGroupIMBean {
    public String id;
    public int checkStatus;
    public String contentText;
}
