/*
 * Launch-screen ad: image, redirect link with a status code and text, display time, title and
 * description.
 */
package com.melvovia.siyue.module.bean;

public class LauncherAdBean {
    public int id;
    public String imgUrl;
    public String redirectUrl;
    public int redirectStatus;
    public String redirectStatusText;
    public int showTime;
    public String description;
    public String title;
}
