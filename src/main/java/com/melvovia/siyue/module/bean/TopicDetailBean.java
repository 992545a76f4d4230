/*
 * Describes one topic: image, title and about text, three counts kept as strings, and four banner
 * fields including its redirect URL.
 */
package com.melvovia.siyue.module.bean;

public class TopicDetailBean {
    public String imgUrl;
    public String title;
    public String about;
    public String contentNum;
    public String joinNum;
    public String pageViewNum;
    public String bannerImageUrl;
    public String bannerDescribe;
    public String bannerTitle;
    public String bannerRedirectUrl;
}
