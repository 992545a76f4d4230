/*
 * Carries a list of DanmuBean entries and two int timing settings; each DanmuBean holds one
 * entry's text, author id, long creation time and photo.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DanmuListBean {
    public int requestIntervalTime;
    public int showBarrageDuration;
    public List<DanmuBean> wallBarrageDOList;

    public static class DanmuBean {
        public String barrageContent;
        public String customerId;
        public long createTime;
        public String photo;
    }
}
