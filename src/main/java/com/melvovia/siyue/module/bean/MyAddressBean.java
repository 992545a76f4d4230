/*
 * Wraps a list of PostAddressBean addresses.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class MyAddressBean {
    public List<PostAddressBean> addressList;
}
