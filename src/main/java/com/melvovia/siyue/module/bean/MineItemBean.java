/*
 * Entry in a profile menu list: a type code, a title, a count badge and a drawable. The type codes
 * are int constants. ItemType is an annotation kept only in source, so lint can warn when an int
 * outside that set is used where ItemType is expected. Nothing is checked at runtime.
 */
package com.melvovia.siyue.module.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MineItemBean {


    /**
     * Codes run 0 and then 2 through 24. A new code needs an unused value and an entry in the
     * IntDef list below, or lint will flag uses of it.
     */
    public static final int TYPE_ITEM_SHARE_REWARD = 0; // 分享有奖
    public static final int TYPE_ITEM_TO_EDIT_PROFILE = 2; // 编辑资料
    public static final int TYPE_ITEM_MY_VISITOR = 3; // 我的访客
    public static final int TYPE_ITEM_MY_DYNAMIC = 4; // 我的动态
    public static final int TYPE_ITEM_MY_HOST = 5; // 我的主持
    public static final int TYPE_ITEM_MY_GURAR = 6; // 我的守护
    public static final int TYPE_ITEM_PUB_REWARD = 7; // 发布悬赏
    public static final int TYPE_ITEM_GROUP_IM = 8;  // 发布im
    public static final int TYPE_ITEM_USER_GUIDE = 9; // 使用指南
    public static final int TYPE_ITEM_USER_FQA = 10; //  常见问题  FAQ
    public static final int TYPE_ITEM_ABOUT_RULE = 11; // 关于规则
    public static final int TYPE_ITEM_BEAUTY_SETTING = 12; // 美颜设置
    public static final int TYPE_ITEM_FEEDBACK = 13; // 意见反馈
    public static final int TYPE_ITEM_APPLY_GOD = 14; // 申请神仙
    public static final int TYPE_ITEM_UPLOAD_ID_AUTH = 15; // 上传身份证认证
    public static final int TYPE_ITEM_HUAKAI_QUO = 16; // 花开优选
    public static final int TYPE_ITEM_POSTER = 17; // 线下活动
    public static final int TYPE_ITEM_VIP = 18;
    public static final int TYPE_ITEM_KEFU = 19;
    public static final int TYPE_ITEM_LIVE_WISH = 20;       // 直播心愿单
    public static final int TYPE_ITEM_PROMOTION = 21;       // 推广神仙
    public static final int TYPE_ITEM_TEEN_PROTECT = 22;        // 青少年模式
    public static final int TYPE_ITEM_AUDIO_CHAT = 23;        // 语音留言审核
    public static final int TYPE_ITEM_TAG = 24;        // tag审核


    /*
     * 定义类型常量
     */
    @IntDef(value = {
            TYPE_ITEM_SHARE_REWARD,
            TYPE_ITEM_TO_EDIT_PROFILE,
            TYPE_ITEM_MY_VISITOR,
            TYPE_ITEM_MY_DYNAMIC,
            TYPE_ITEM_MY_HOST,
            TYPE_ITEM_MY_GURAR,
            TYPE_ITEM_PUB_REWARD,
            TYPE_ITEM_GROUP_IM,
            TYPE_ITEM_USER_GUIDE,
            TYPE_ITEM_USER_FQA,
            TYPE_ITEM_ABOUT_RULE,
            TYPE_ITEM_BEAUTY_SETTING,
            TYPE_ITEM_FEEDBACK,
            TYPE_ITEM_APPLY_GOD,
            TYPE_ITEM_HUAKAI_QUO,
            TYPE_ITEM_VIP,
            TYPE_ITEM_KEFU,
            TYPE_ITEM_UPLOAD_ID_AUTH,
            TYPE_ITEM_POSTER,
            TYPE_ITEM_LIVE_WISH,
            TYPE_ITEM_PROMOTION,
            TYPE_ITEM_TEEN_PROTECT,
            TYPE_ITEM_AUDIO_CHAT,
            TYPE_ITEM_TAG,
    })
    /*
     * 声明类型常量
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }


    /**
     * Private, so reads go only through getItemType, whose ItemType return annotation passes the
     * checked set on to callers. Only the constructor sets it.
     */
    private
    @ItemType
    int itemType;
    public String itemName;
    /**
     * Starts at 0 and changes through setShowNum, or directly, since the field is public.
     */
    public int showNum;  // 显示数字

    public @DrawableRes
    int imageRes;

    /**
     * The constructor is the only place itemType is set; showNum stays 0 until setShowNum is
     * called.
     */
    public MineItemBean(int itemType, String itemName, int imageRes) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.imageRes = imageRes;
    }

    /**
     * The return annotation tells lint that results belong to the ItemType set, so a switch over
     * the result can be checked for missing codes.
     */
    @ItemType
    public int getItemType() {
        return itemType;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
