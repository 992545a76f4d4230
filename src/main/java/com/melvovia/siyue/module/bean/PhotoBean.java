/*
 * Pairs an image url with its md5 string; the two-argument constructor takes md5 first.
 */
package com.melvovia.siyue.module.bean;

public class PhotoBean {
    public String url;
    public String md5;

    public PhotoBean() {
    }

    public PhotoBean(String md5, String url) {
        this.md5 = md5;
        this.url = url;
    }
}
