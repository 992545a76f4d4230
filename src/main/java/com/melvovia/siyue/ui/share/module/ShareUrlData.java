/*
 * Holds a share link and its title text as two public strings.
 */
package com.melvovia.siyue.ui.share.module;

public class ShareUrlData {
    public String url;//		分享链接
    public String text;// 	分享标题
}
