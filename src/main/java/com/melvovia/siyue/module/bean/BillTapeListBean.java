/*
 * Bill entries, each with ids, an int coin, a description, a long createTime, coinAfter as a
 * string and a needShow flag.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class BillTapeListBean {
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String associatedSerialNo;
        public int coin;
        public String description;
        public long createTime;
        public String coinAfter;
        public boolean needShow;
    }
}
