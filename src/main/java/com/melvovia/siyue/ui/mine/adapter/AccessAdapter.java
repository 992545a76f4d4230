/*
 * Binds each visitor record to one row: name with an id fallback, age with a floor of 18, visit
 * time, sex-based badge and avatar, pendant, follow button text, the ic_guanfang icon for ids in
 * kefu_list, VIP name colour and an optional label tag. The id list is read once from resources in
 * the constructor and reused on every bind. Each optional element is set in both branches of its
 * condition, because recycled rows keep whatever the previous item left.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AccessListBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class AccessAdapter extends BaseQuickAdapter<AccessListBean.MyAccessListBean, BaseViewHolder> {

    /**
     * Customer ids read from the kefu_list string array; a row whose customerId is in this list
     * gets the ic_guanfang icon after the name.
     */
    private List<String> kefuList;

    public AccessAdapter(Context context, @Nullable List<AccessListBean.MyAccessListBean> data) {
        super(R.layout.item_access_list, data);
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder helper, AccessListBean.MyAccessListBean item) {

        int age = StringUtils.getAge(item.birthday);
        // Ages at or below 18 are shown as 18, so a computed 16 becomes "18" while 25 stays "25".
        age = age <= 18 ? 18 : age;
        // An empty or null nickname falls back to the customer id; sexType 1 picks the male icon
        // and background, and any other value picks the female ones.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName)?item.customerId:item.nickName)
                .setText(R.id.tv_age, age + "")
                .setText(R.id.tv_access_time,item.date)
                .setImageResource(R.id.iv_sex,item.sexType==1?R.drawable.ic_mine_male:R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex,item.sexType==1?R.drawable.sp_tv_age_bg_boy:R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);
        helper.setText(R.id.item_tv_follow, item.isFollow ? R.string.tx_cancel_focus : R.string.follow);

        PhotoWithPendantView viewById = helper.getView(R.id.item_blacklist_photo);
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.photo),
                item.sexType == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, viewById.getIvPhoto());
        viewById.setPhotoPendant(item.vipPhotoPendantUrl);
        TextView tvName = helper.getView(R.id.item_tv_name);
        if (kefuList.contains(item.customerId)) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first or the icon would not appear at a usable size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipNameColor(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.setNameColor(mContext, tvName, R.color.main_text_black);
        }

        LabelCustomer labelCustomerResDto = item.labelCustomerResDto;
        // The tag is hidden when there is no label, when labelStatus is 3, or when the label name
        // is empty; only a label that passes all three checks is shown.
        if (labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            if (TextUtils.isEmpty(labelCustomerResDto.labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
            }
        }
    }
}
