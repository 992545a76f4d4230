/*
 * A list of nested GroupIMBean records; every field, times and counts included, is a string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class RecordListBean {
    public List<GroupIMBean> recordList;

    public static class GroupIMBean {
        public String id;
        public String sendTargetNum;
        public String contentText;
        public String sendTime;
    }
}
