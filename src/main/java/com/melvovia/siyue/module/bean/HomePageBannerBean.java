/*
 * Wraps a list of HomePageBannerListBean entries in one field.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HomePageBannerBean {
    public List<HomePageBannerListBean> list;
}
