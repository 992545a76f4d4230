/*
 * Holds quote items with a nickname, a photo and a share url; each item has a release time, text,
 * up to two image urls, an isLoaded flag and an int id.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkQuotes {
    public List<QuotesItemListBean> quotesItemList;
    public String hkNickName;
    public String hkPhoto;
    public String shareUrl;

    public static class QuotesItemListBean {
        public String releaseTime;
        public String quotesContent;
        public String quotesImageUrlOne;
        public String quotesImageUrlTwo;
        public boolean isLoaded;
        public int id;
    }
}
