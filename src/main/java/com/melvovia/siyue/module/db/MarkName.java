package com.melvovia.siyue.module.db;

/**
 * A remark (note name) the user customerId gave to markCustomerId. The same shape comes from the
 * server's remark list and is kept on the device by DbManager, one record per markCustomerId.
 */
public class MarkName {
    public String customerId;
    public String markCustomerId;
    public String remark;
    public String remarkTime;

    public MarkName(String customerId, String markCustomerId, String remark, String remarkTime) {
        this.customerId = customerId;
        this.markCustomerId = markCustomerId;
        this.remark = remark;
        this.remarkTime = remarkTime;
    }
}
