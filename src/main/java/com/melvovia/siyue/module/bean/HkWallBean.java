/*
 * Holds the wall page state: three price strings, a notice, the current wall items, an int
 * refreshTime, and an online count kept as a string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkWallBean {
    public String helpPrice;
    public String withPrice;
    public WallNoticeBean songNotifyItem;
    public List<HkWallItemBean> wallCurrentList;
    public int refreshTime;
    public String onlineNum;
    public String mySelfPrice;

    public static class WallNoticeBean {
        public String customerId;
        public String nickName;
        public int songOperateType;
        public String songName;
    }
}
