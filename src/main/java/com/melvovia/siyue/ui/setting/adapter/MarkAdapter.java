/*
 * Fills each remark row from a MarkInfoBean. The row shows the remark, nickname, remark date as
 * yyyy/MM/dd, age, sex icon, avatar with pendant, a VIP-dependent colour and an optional tag.
 * Clicks on the remove button and the photo are both forwarded through the adapter's child-click
 * listener.
 */
package com.melvovia.siyue.ui.setting.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.MarkInfoBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class MarkAdapter extends BaseQuickAdapter<MarkInfoBean, BaseViewHolder> {

    public MarkAdapter(List<MarkInfoBean> datas) {
        super(R.layout.item_mark_list, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, final MarkInfoBean bean) {

        // Here sex is a string, so only "1" selects the male icon and boy background. Age is shown
        // as given rather than computed from a birthday.
        helper.setText(R.id.item_tv_mark,bean.remark)
                .setText(R.id.item_tv_nickname,"昵称: " + bean.nickName)
                .setText(R.id.item_tv_mark_time, StringUtils.formatDate(bean.remarkTime, "yyyy/MM/dd"))
                .setText(R.id.tv_age,  "" + bean.age)
                .setImageResource(R.id.iv_sex, "1".equals(bean.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(bean.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_remove_mark)
                .addOnClickListener(R.id.item_list_photo);

        PhotoWithPendantView bindRoundCircle = helper.getView(R.id.item_list_photo);
        // The placeholder and error image follow the same sex rule as the icon.
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(bean.photo),
                "1".equals(bean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                bindRoundCircle.getIvPhoto());
        bindRoundCircle.setPhotoPendant(bean.vipPhotoPendantUrl);

        // The VIP colour is applied to the remark text, not to the nickname line.
        TextView textView = helper.getView(R.id.item_tv_mark);
        if ("1".equals(bean.vipStatus)){
            VipUtils.setVipNameColor(mContext,textView,bean.vipGrade);
        }else {
            VipUtils.setNormalNameColor(mContext,textView,R.color.main_text_black);
        }
        LabelCustomer labelCustomer = bean.labelCustomerResDto;
        // The tag is hidden for a missing label or status 3, and also below when the name is
        // empty. It shows only for a non-empty name.
        if (labelCustomer == null || labelCustomer.labelStatus == 3){
            helper.setGone(R.id.tv_tag, false);
        }else {
            String labelName = labelCustomer.labelName;
            if (TextUtils.isEmpty(labelName)){
                helper.setGone(R.id.tv_tag, false);
            }else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag,labelName);
            }
        }

    }
}
