/*
 * Bundles a GiftBean with a count string and a send flag, all three set by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class GiftAniBean {
    public GiftBean gftBean;
    public String num;
    public boolean send;

    public GiftAniBean(GiftBean gftBean, String num, boolean send) {
        this.gftBean = gftBean;
        this.num = num;
        this.send = send;
    }
}
