/*
 * Holds one banner: an int redirect type, a redirect url, title, description, image and param.
 */
package com.melvovia.siyue.module.bean;

public class HomePageBannerListBean {
    public int redirectType;
    public String redirectUrl;
    public String title;
    public String description;
    public String imgUrl;
    public String param;
}
