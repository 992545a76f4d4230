/*
 * Image URL and MD5 strings with a target id and a call id.
 */
package com.melvovia.siyue.module.bean;

public class CheckVideoBean {
    public String imageUrl;
    public String targetId;
    public String callId;
    public String imageMd5;

    /**
     * The order is imageUrl, targetId, callId, imageMd5, all strings, so a swap still compiles.
     */
    public CheckVideoBean(String imageUrl, String targetId, String callId, String imageMd5) {
        this.imageUrl = imageUrl;
        this.targetId = targetId;
        this.callId = callId;
        this.imageMd5 = imageMd5;
    }
}
