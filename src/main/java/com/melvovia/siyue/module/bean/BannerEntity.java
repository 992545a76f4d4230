/*
 * Type, action, title and image URL strings for one banner.
 */
package com.melvovia.siyue.module.bean;

public class BannerEntity {
    public String type;
    public String action;
    public String title;
    public String imgUrl;
}
