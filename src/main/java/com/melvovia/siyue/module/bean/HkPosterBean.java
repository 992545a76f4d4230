/*
 * Lists poster images with a share url; each image has a url and an isLoaded flag, which is false
 * until set.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkPosterBean {
    public List<PosterImageItemListBean> posterImageItemList;
    public String shareUrl;

    public static class PosterImageItemListBean {
        public String posterImageUrl;
        public boolean isLoaded;
    }
}
