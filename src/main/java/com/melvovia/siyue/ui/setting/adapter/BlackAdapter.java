/*
 * Fills each blacklist row from a HomeListBean entry. The row shows the user's name, age from
 * birthday, block time, sex icon, avatar with pendant, a VIP-dependent name colour and an optional
 * tag. Clicks on the remove button are forwarded through the adapter's child-click listener.
 */
package com.melvovia.siyue.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public BlackAdapter(Context context, List<HomeListBean.HomeDataDtosBean> datas) {
        super(R.layout.item_blacklist ,datas);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean bean) {

        PhotoWithPendantView bindRoundCircle = helper.getView(R.id.item_blacklist_photo);

        int age = StringUtils.getAge(bean.birthday);

        // An empty or null nickname falls back to the customer id.
        String name = TextUtils.isEmpty(bean.nickName) ? bean.customerId : bean.nickName;
        // A sex value of 1 picks the male icon and boy background. Any other value, 0 included,
        // picks the female ones.
        helper.setText(R.id.item_tv_name, name)
                .setText(R.id.tv_age,  "" + age)
                .setText(R.id.tv_access_time, "拉黑时间:" + bean.updateTime)
                .setImageResource(R.id.iv_sex, (1 == bean.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, (1 == bean.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_remove_black);

        //头像
        ImageLoader.loadCircleWithError(mContext,ImageUrlHelper.toUrl200(bean.photo),
                (1 == bean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                bindRoundCircle.getIvPhoto());
        //装扮
        bindRoundCircle.setPhotoPendant(bean.vipPhotoPendantUrl);

        TextView textView =  helper.getView(R.id.item_tv_name);
        // Only a vipStatus of the string "1" uses the VIP grade colour. Anything else, including
        // null, gets the normal black.
        if ("1".equals(bean.vipStatus)){
            VipUtils.setVipNameColor(mContext, textView,bean.vipGrade);
        }else {
            VipUtils.setNormalNameColor(mContext,textView,R.color.main_text_black);
        }

        LabelCustomer label = bean.labelCustomerResDto;
        // The tag is hidden when there is no label, its status is 3, or its name is empty. setGone
        // with false hides the view, and true shows it.
        if (label == null || label.labelStatus == 3 || TextUtils.isEmpty(label.labelName)) {
            helper.setGone(R.id.tv_tag, false);
        }else {
            helper.setGone(R.id.tv_tag, true)
                    .setText(R.id.tv_tag, bean.labelCustomerResDto.labelName);
        }
    }
}
