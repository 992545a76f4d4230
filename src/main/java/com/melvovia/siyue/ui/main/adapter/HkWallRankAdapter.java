/*
 * Binds wall ranking rows from a single layout. Each row is numbered by its position plus one and
 * shows the shortened nickname, age, formatted wall count, and an avatar with a VIP pendant.
 * Nickname color and age badge color come from the VIP status and sex type.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkWallRankBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class HkWallRankAdapter extends BaseQuickAdapter<HkWallRankBean.WallRankListBean, BaseViewHolder> {
    public HkWallRankAdapter(@Nullable List<HkWallRankBean.WallRankListBean> data) {
        super(R.layout.item_hk_wall_rank, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HkWallRankBean.WallRankListBean item) {
        // The rank comes from list order, not from a field of the bean: the first row shows 1, the
        // second 2.
        int pos = helper.getAdapterPosition() + 1;
        // Names longer than 4 chars are cut on the bean to 4 plus "..", e.g. "abcdefg" becomes
        // "abcd.."; rebinding leaves that unchanged.
        if (!TextUtils.isEmpty(item.nickName)) {
            if (item.nickName.length() > 4) {
                item.nickName = item.nickName.substring(0, 4) + "..";
            }
        }
        helper.setText(R.id.tv_rank_num, mContext.getResources().getString(R.string.wall_rank_num, pos))
                .setText(R.id.item_tv_nickname, item.nickName)
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, StringUtils.getAge(item.birthday)))
                .setText(R.id.tv_rank_count, mContext.getResources().getString(R.string.wall_count, StringUtils.formatCount(item.wallNum)));
        TextView tvAge = helper.getView(R.id.item_tv_age);
        PhotoWithPendantView ivPhoto = helper.getView(R.id.item_iv);
        TextView tvNickName = helper.getView(R.id.item_tv_nickname);
        // vipCustomer is used without a null check here and for the pendant below, so every rank
        // item must carry one.
        if ("1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.setVipNickName(mContext, tvNickName, item.vipCustomer.vipGrade);
        } else {
            VipUtils.setNormalNickName(mContext, tvNickName, R.color.main_text_black);
        }
        boolean male = (item.sexType == 1);
        tvAge.setBackground(mContext.getResources().getDrawable(male ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.photo), male ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(item.vipCustomer.vipPhotoPendantUrl);
    }
}
