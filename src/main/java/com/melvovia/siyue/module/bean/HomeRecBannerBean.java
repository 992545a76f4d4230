/*
 * Wraps a list of banner entries that implement MultiItemEntity. getItemType returns itemType,
 * which has no setter, so it stays 0 unless assigned directly; msgNum is a String.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeRecBannerBean {
    public List<HomeRecBannerListBean> list;

    public static class HomeRecBannerListBean implements MultiItemEntity {
        public String imgUrl;
        public String title;
        public String msgNum;
        public int redirectType;
        public String redirectUrl;
        public String description;
        public String param;
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
