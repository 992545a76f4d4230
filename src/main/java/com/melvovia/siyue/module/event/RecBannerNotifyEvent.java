/*
 * Wraps a list of home data entries; the constructor stores the given list reference itself rather
 * than a copy.
 */
package com.melvovia.siyue.module.event;

import com.melvovia.siyue.module.bean.HomeListBean;
import java.util.List;

public class RecBannerNotifyEvent {
    public List<HomeListBean.HomeDataDtosBean> homeDataDtos;

    public RecBannerNotifyEvent(List<HomeListBean.HomeDataDtosBean> homeDataDtos) {
        this.homeDataDtos = homeDataDtos;
    }
}
