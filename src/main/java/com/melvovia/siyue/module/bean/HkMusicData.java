/*
 * Holds a url set by the constructor and a playUrl that it leaves null.
 */
package com.melvovia.siyue.module.bean;

public class HkMusicData {
    public String playUrl;
    public String url;

    public HkMusicData(String url) {
        this.url = url;
    }
}
