/*
 * Binds user rows showing a shortened nickname, an age taken from the birthday, VIP nickname
 * styling, a gender-coloured age background and a circular avatar with its pendant. Clicks on
 * tv_type_wall are registered as child clicks, so the caller handles them through the adapter's
 * child-click listener.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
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
 * @列表适配器
 */

public class HkAitAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public HkAitAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_hk_ait_person, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        // Names longer than 6 characters become their first 5 plus "..", so "abcdefgh" becomes
        // "abcde..". The shortened value is written back into the item. A later bind cuts
        // "abcde.." again to the same "abcde..", so the result stays the same.
        if (!TextUtils.isEmpty(item.nickName) && item.nickName.length() > 6) {
            item.nickName = item.nickName.substring(0, 5) + "..";
        }
        helper.setText(R.id.item_tv_nickname, item.nickName)
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, StringUtils.getAgeFromBirthday(item.birthday)));
        TextView item_tv_nickname = helper.getView(R.id.item_tv_nickname);
        //是否vip
        if ("1".equals(item.vipStatus)) {
            // A vipStatus of "1" gets graded VIP nickname styling; any other value gets plain
            // black text.
            VipUtils.setVipNickName(mContext, item_tv_nickname, item.vipGrade);
        } else {
            VipUtils.setNormalStyle(mContext, item_tv_nickname, R.color.main_text_black);
        }
        TextView tv_age = helper.getView(R.id.item_tv_age);
        PhotoWithPendantView item_iv = helper.getView(R.id.item_iv);
        // Registers the wall button for child clicks, which the caller handles.
        helper.addOnClickListener(R.id.tv_type_wall);
        // Only a sex value of 1 counts as male. Every other value uses the female age background
        // and the girl placeholder.
        boolean isMan = item.sex == 1;
        helper.setText(R.id.tv_type_wall, R.string.tx_ait_ta);
        tv_age.setBackground(mContext.getResources().getDrawable(isMan ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.photo),
                isMan ? R.drawable.ic_boy : R.drawable.ic_girl, item_iv.getIvPhoto());
        // The pendant drawn over the avatar comes from vipPhotoPendantUrl.
        item_iv.setPhotoPendant(item.vipPhotoPendantUrl);
    }
}
