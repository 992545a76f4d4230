/*
 * Pairs an image URL with its MD5 string, both set by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class CheckInnerUrl {
    public String imageUrl;
    public String imageMd5;

    public CheckInnerUrl(String imageUrl, String imageMd5) {
        this.imageUrl = imageUrl;
        this.imageMd5 = imageMd5;
    }
}
