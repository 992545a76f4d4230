/*
 * Wraps a list of nested ListBean banners, each with an int redirectType, a redirect URL, two
 * texts, an image URL and a param string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TopicListBannerBean {
    public List<ListBean> list;

    public static class ListBean {
        public int redirectType;
        public String redirectUrl;
        public String title;
        public String description;
        public String imgUrl;
        public String param;
    }
}
