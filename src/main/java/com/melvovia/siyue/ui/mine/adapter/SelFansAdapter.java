/*
 * Binds a selectable list of users: nickname, round avatar, sex icon with matching background, age
 * worked out from the birthday, and a check mark whose selected state mirrors the item's follow
 * flag.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;

import app.share.StringUtils;
import app.ui.image.ImageLoader;

import java.util.List;

public class SelFansAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public SelFansAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_sel_fans, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        helper.setText(R.id.tv_nick_name, item.nickName);
        ImageView head = helper.getView(R.id.iv_head);
        ImageView ckb = helper.getView(R.id.ckb_sel);
        ImageLoader.loadCircle(mContext, item.photo, head);
        // The selected state is taken from follow on every bind, so a recycled view always shows
        // the current item's value.
        ckb.setSelected(item.follow);

        // sex 1 picks the male icon and background; every other value picks the female ones.
        helper.setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(""+ StringUtils.getAge(item.birthday));
    }
}
