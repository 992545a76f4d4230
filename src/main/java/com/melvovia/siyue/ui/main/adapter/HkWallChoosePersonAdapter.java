/*
 * Lists candidate users to put on the wall. Each row shows a shortened nickname, an age, VIP
 * styling, a gender-coloured age background and an avatar with its pendant. The action icon
 * depends on the mode fixed at construction, and clicks on that icon are registered as child
 * clicks for the caller to handle.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

/**
 * 一加入墙选人
 */

public class HkWallChoosePersonAdapter  extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {
    /**
     * Chosen once in the constructor; convert reads it on every bind to pick the action icon.
     */
    private int mode;

    public HkWallChoosePersonAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data, int mode) {
        super(R.layout.item_hk_wall_choose_person, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        // Names longer than 6 characters become their first 5 plus "..", e.g. "abcdefg" becomes
        // "abcde..". The change is written into the item itself, and a second pass leaves
        // "abcde.." as it is.
        if (!TextUtils.isEmpty(item.nickName) && item.nickName.length() > 6) {
            item.nickName = item.nickName.substring(0, 5) + "..";
        }
        helper.setText(R.id.item_tv_nickname, item.nickName)
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, StringUtils.getAgeFromBirthday(item.birthday)));
        TextView item_tv_nickname = helper.getView(R.id.item_tv_nickname);
        //是否vip
        if ("1".equals(item.vipStatus)){
            // A vipStatus of "1" gets graded nickname styling; any other value, including null,
            // gets plain black text.
            VipUtils.setVipNickName(mContext,item_tv_nickname,item.vipGrade);
        }else{
            VipUtils.setNormalStyle(mContext,item_tv_nickname,R.color.main_text_black);
        }
        TextView tv_age = helper.getView(R.id.item_tv_age);
        PhotoWithPendantView item_iv = helper.getView(R.id.item_iv);

        //设置模式，扔进去还是加上去
        ImageView iv_type_wall = helper.getView(R.id.iv_type_wall);
        // Mode 1 shows the sent-it-to-wall icon, and every other mode value shows the
        // with-it-to-wall icon.
        iv_type_wall.setImageResource(mode ==1 ?R.drawable.ic_sent_it_towall: R.drawable.ic_with_it_to_wall);
        // Clicks on the icon reach the caller's child-click listener, which decides what the click
        // does.
        helper.addOnClickListener(R.id.iv_type_wall);
        boolean isMan = item.sex == 1;
        // Only a sex value of 1 counts as male. Every other value gets the female background and
        // the girl placeholder avatar.
        tv_age.setBackground(mContext.getResources().getDrawable(isMan ?
                R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.photo),
                isMan?R.drawable.ic_boy:R.drawable.ic_girl, item_iv.getIvPhoto());
        item_iv.setPhotoPendant(item.vipPhotoPendantUrl);
    }
}
