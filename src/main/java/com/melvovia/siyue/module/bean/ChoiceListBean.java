/*
 * One selectable pendant option with photo and pendant URLs, a name, charge type, price string,
 * status, expiration time and id.
 */
package com.melvovia.siyue.module.bean;

public class ChoiceListBean {
    public boolean isMore;
    public String photoUrl;
    public String photoPendantUrl;
    public String pendantNickname;
    public int chargeType;
    public String price;
    public int pendantStatus;
    public String expirationTime;
    public int id;
}
