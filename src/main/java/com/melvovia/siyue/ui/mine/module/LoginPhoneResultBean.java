/*
 * Flat holder of four public strings, read and written directly; toString builds a single-line
 * text form from the string fields.
 */
package com.melvovia.siyue.ui.mine.module;

public class LoginPhoneResultBean {

    public  String isImprove;
    public  String token;
    public  String customerId;
    public  String hktc;

    @Override
    public String toString() {
        return "AudioData{" +
                "isImprove='" + isImprove + '\'' +
                ", token='" + token + '\'' +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
