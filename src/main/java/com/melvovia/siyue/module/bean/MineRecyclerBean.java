/*
 * Row for a recycler menu: an icon resource, a text type, a type code taken from the constants 0
 * to 12, and a count.
 */
package com.melvovia.siyue.module.bean;

public class MineRecyclerBean {

    public int ivResource;
    public int type; // 状态
    public int tvType;
    public int num;

    public static final int TYPE_SHARE = 0; // 分享
    public static final int TYPE_TOBE_LIVER = 1; // 申请主持
    public static final int TYPE_WHO_VISITED_ME = 2;
    public static final int TYPE_TREND = 3;
    public static final int TYPE_MY_HOME = 4;
    public static final int TYPE_MY_GUARDIAN = 5;
    public static final int TYPE_USE_FORWARD = 6;
    public static final int TYPE_COMMON_PROBLEMS = 7; // 常见问题
    public static final int TYPE_MINE_RULE = 8;
    public static final int TYPE_BEAUTY_SETTING = 9; // 美颜设置
    public static final int TYPE_GIRL_GOD = 10; // 美女主
    public static final int TYPE_FEED_BACK = 11; // 反馈
    public static final int TYPE_VERITY = 12;

    // the type argument is stored in type
    public MineRecyclerBean(int ivResource, int tvType, int type, int num) {
        this.ivResource = ivResource;
        this.type = type;
        this.tvType = tvType;
        this.num = num;
    }

    /**
     * Same as the four-argument form, but leaves num at 0.
     */
    public MineRecyclerBean(int ivResource, int tvType, int type) {
        this.ivResource = ivResource;
        this.type = type;
        this.tvType = tvType;
    }
}
