/*
 * Holds one postal address and offers chained setters. Each setter assigns one field and returns
 * this, the same instance rather than a copy, so several calls can be strung together in one
 * expression. No setter is named after receiveName; setName is the one that writes it.
 */
package com.melvovia.siyue.module.bean;

public class PostAddressBean {
    public int id;
    public String receiveName;
    public String mobile;
    public String county;
    public String province;
    public String city;
    public String detail;

    /**
     * The id defaults to 0 when this is never called.
     */
    public PostAddressBean setId(int id) {
        this.id = id;
        return this;
    }

    public PostAddressBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PostAddressBean setCounty(String county) {
        this.county = county;
        return this;
    }

    public PostAddressBean setProvince(String province) {
        this.province = province;
        return this;
    }

    public PostAddressBean setCity(String city) {
        this.city = city;
        return this;
    }

    public PostAddressBean setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * The name entered on the edit screen is the receiver's name.
     */
    public PostAddressBean setName(String name) {
        this.receiveName = name;
        return this;
    }
}
