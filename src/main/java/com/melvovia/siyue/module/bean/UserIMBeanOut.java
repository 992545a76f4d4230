/*
 * Wraps a list of IMAPIUserBean entries, customerInfoList.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class UserIMBeanOut {
    public List<IMAPIUserBean> customerInfoList;
}
