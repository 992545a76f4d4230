/*
 * Fills each row of the reward list from a RewardBean: the avatar with its pendant, the name,
 * city, age, price, sex badge, an online-status icon, the reward percent and monthly video count,
 * and the name colour. The customer fields are set only when customerInfoDto is present. The
 * status icon, video text and name colour are set for every item.
 */
package com.melvovia.siyue.ui.reward.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;

import java.util.List;

/**
 * 打赏列表适配器
 */
public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {
    public RewardAdapter(@Nullable List<RewardBean> data) {
        super(R.layout.item_reward_list, data);
    }


    @Override
    public void convert(BaseViewHolder helper, RewardBean item) {
        // Registers the share button so its taps reach the adapter's child click listener instead
        // of counting as a row click.
        helper.addOnClickListener(R.id.tv_share_reward);

        RewardBean.CustomerInfo customerInfo = item.customerInfoDto;
        if (customerInfo!= null) {
            PhotoWithPendantView photoWithPendantView = helper.getView(R.id.item_iv_header);
            ImageLoader.loadCircleWithError(mContext,customerInfo.photo, R.drawable.ic_girl,photoWithPendantView.getIvPhoto());

            photoWithPendantView.setPhotoPendant(item.customerInfoDto.vipPhotoPendantUrl);

            // A non-empty remark name wins over the nickname.
            String name = TextUtils.isEmpty(customerInfo.remarkName) ? customerInfo.nickName : customerInfo.remarkName;
            // The price drops ".00", so "30.00" becomes "30" before the fee string is added. A sex
            // of "1" picks the male icon and background, and any other value picks the female
            // ones.
            helper.setText(R.id.tv_name,name)
                    .setText(R.id.tv_city,customerInfo.currentCity)
                    .setText(R.id.tv_age,customerInfo.age)
                    .setText(R.id.tv_price,customerInfo.videoCollectFees.replace(".00","")+ mContext.getResources().getString(R.string.txt_fee_min))
                    .setImageResource(R.id.iv_sex,"1".equals(customerInfo.sex)?R.drawable.ic_mine_male:R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex,"1".equals(customerInfo.sex)? R.drawable.sp_tv_age_bg_boy: R.drawable.sp_tv_age_bg);
        }

        int onlineStatus = item.onlineStatus;
        // Status 1 shows the online icon, 3 shows busy, and any other value shows offline.
        if (onlineStatus == 1 ) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_on_line);
        } else if (onlineStatus == 3) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_busy);
        } else {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_off_line);
        }

        // rewardMoney is a fraction turned into a rounded percent: 0.355 * 100 + 0.5 = 36.0, which
        // gives "36%".
        helper.setText(R.id.tv_video_info, String.format(mContext.getResources().getString(R.string.tx_reward_video_info),(int)(item.rewardMoney * 100 + 0.5) + "%",item.monthVideoNumber+""));

        //设置vip样式
        TextView tvName = helper.getView(R.id.tv_name);
        // The else branch resets the colour so that a reused row does not keep an earlier item's
        // VIP style.
        if (item.customerInfoDto != null && "1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.setVipStyle(mContext, tvName, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.setNormalColor(mContext, tvName, R.color.main_text_black);
        }
    }
}
