/*
 * Holds a phone-verified flag, an int binding mode and two texts.
 */
package com.melvovia.siyue.module.bean;

public class HomePhoneBindBean {
    public boolean verifiedPhone;
    public int phoneBindingMode;
    public String popupText;
    public String checkPhone;
}
