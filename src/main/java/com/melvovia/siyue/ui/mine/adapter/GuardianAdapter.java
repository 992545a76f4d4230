/*
 * Renders a ranked list of WatchListBean entries, where each row's position in the adapter data
 * picks a medal image for the top three or a "第N名" text for the others. The rest of the row shows
 * the sex badge, name, avatar, VIP name colour, age, signature and a watchNum count. Anonymous
 * entries show "匿名" with the default sex avatar and hide the signature. Counts of 10000 or more
 * are shortened with the 万 unit.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.util.VipUtils;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class GuardianAdapter extends BaseQuickAdapter<WatchListBean.BeWatchDtoListBean, BaseViewHolder> {

    public GuardianAdapter(int layoutResId, @Nullable List<WatchListBean.BeWatchDtoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WatchListBean.BeWatchDtoListBean item) {
        // The rank comes from the item's position in the full data list; if an equal item appears
        // earlier, that earlier position is used.
        int index = getData().indexOf(item);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        TextView tvRankNum = helper.getView(R.id.tv_rank);
        // Positions 0 to 2 get the first, second and third medal images; positions 3 and up are
        // handled after the switch.
        switch (index){
            case 0:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top1_photo);
                tvRankNum.setVisibility(View.GONE);
                break;
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top2_photo);
                tvRankNum.setVisibility(View.GONE);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top3_photo);
                tvRankNum.setVisibility(View.GONE);
                break;
        }
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // A sex value of "1" selects the male icon and background, and anything else selects the
        // female ones.
        helper.setImageResource(R.id.iv_sex, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex,"1".equals(item.customerCommonViewDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        if(index>=3){
            ivRank.setVisibility(View.GONE);
            tvRankNum.setVisibility(View.VISIBLE);
            // The rank text is one-based, so index 3 shows "第4名".
            helper.setText(R.id.tv_rank,"第"+(index+1)+"名");
        }
        helper.setText(R.id.rank_name, item.isAnonymous ? "匿名" : item.customerCommonViewDto.nickName);
        if(item.isAnonymous){

            // Anonymous rows never load the user's photo, only the default image for the sex.
            ImageLoader.loadResId(mContext, "1".equals(item.customerCommonViewDto.sex) ?
                    R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);
        }else{

            ImageLoader.loadWithError(mContext,ImageUrlHelper.toUrl200(item.customerCommonViewDto.photo),
                    "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);

        }
        TextView mTvName = helper.getView(R.id.rank_name);
        if ("1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.setVipNameColor(mContext, mTvName, item.customerCommonViewDto.vipGrade);

        } else {
            VipUtils.setNameColor(mContext, mTvName, R.color.main_text_black);
        }
        helper.setText(R.id.tv_age, item.customerCommonViewDto.age + "岁");
                helper.setText(R.id.rank_tv_type, "守护符数量:");
                if (!item.isAnonymous) {
                    helper.setText(R.id.rank_sign, TextUtils.isEmpty(item.customerCommonViewDto.signature)
                            ? mContext.getString(R.string.signature_default) : item.customerCommonViewDto.signature);
                }

                // The signature text is set only for users who are not anonymous, and the view is
                // hidden for anonymous ones, so a recycled row's old signature is not seen.
                helper.setVisible(R.id.rank_sign, !item.isAnonymous);


        int watchNum = item.watchNum;
        String value;
        // Below 10000 the count shows as a plain integer, so 42 gives "42个"; from 10000 up it is
        // integer-divided by 10000 first, so 25000 passes 2 to StringUtils.formatNumber before
        // "万个" is appended.
        if (watchNum < (10000)) {
            value = watchNum + "";
            value = String.valueOf(Double.valueOf(value).intValue());
        } else {
            value = StringUtils.formatNumber(watchNum / (10000)) + "万";
        }
        helper.setText(R.id.rank_account, value+"个");
    }

}
