/*
 * Status record. Gson maps the JSON key new onto newX, since new is a reserved word in Java.
 */
package com.melvovia.siyue.module.bean;

import com.google.gson.annotations.SerializedName;

public class LoopBean {
    public int id;
    public long updateTime;
    public int customerId;

    @SerializedName("new")
    public boolean newX;
    public int status;
}
