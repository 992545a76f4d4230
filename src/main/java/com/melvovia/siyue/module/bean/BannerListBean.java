/*
 * Declares only a nested BannerBean holding one image URL.
 */
package com.melvovia.siyue.module.bean;

public class BannerListBean {

    public static class BannerBean {
        public String imgUrl;
    }
}
