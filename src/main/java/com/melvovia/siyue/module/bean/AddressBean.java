/*
 * Province, city and optional country strings.
 */
package com.melvovia.siyue.module.bean;

public class AddressBean {
    public String city;
    public String province;
    public String country;

    /**
     * This constructor leaves country null.
     */
    public AddressBean(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public AddressBean(String province, String city, String country) {
        this.province = province;
        this.city = city;
        this.country = country;
    }
}
