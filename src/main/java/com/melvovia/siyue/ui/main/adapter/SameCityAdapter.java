/*
 * Binds one row per same-city user: avatar with pendant, an optional promotion badge, a label tag,
 * name, age, signature, city and sex styling, an official badge, and VIP name colouring. Official
 * ids are read once from the kefu_list string array in the constructor. Each bind then matches the
 * row's customer id, as a string, against that list. Tapping the promotion badge starts
 * ChooseAdLocationActivity.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.SameCityBean;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 用户同城列表适配器
 */
public class SameCityAdapter extends BaseQuickAdapter<SameCityBean.CustomerSameCityVOListBean, BaseViewHolder> {

    private List<String> officialIds;

    public SameCityAdapter(Context context, @Nullable List<SameCityBean.CustomerSameCityVOListBean> data) {
        super(R.layout.item_same_city, data);
        // Arrays.asList gives a fixed-size list, and contains does a linear search over it for
        // each bind.
        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder helper, SameCityBean.CustomerSameCityVOListBean item) {
        PhotoWithPendantView pendantView = helper.getView(R.id.item_iv_header);
        String headerImg = item.photo;
        // Falls back to the customer id when the nickname is null or empty.
        String tvName = !TextUtils.isEmpty(item.nickName) ? item.nickName : item.customerId;
        // The failure image is always the boy avatar here, whatever the user's sex.
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(headerImg), R.drawable.ic_boy, pendantView.getIvPhoto());
        // Only promoteProductType 10, 11 and 12 set a badge image (country, city, province); other
        // values set no image in this block.
        if (item.promote) {
            switch (item.promoteProductType) {
                case 10:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_country);
                    break;
                case 11:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_city);
                    break;
                case 12:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_pronvince);
                    break;
            }
        }

        LabelCustomer label = item.labelCustomerResDto;
        // The tag shows only when a label exists, its labelStatus is not 3 and its name is
        // non-empty; setGone(id, true) makes the view visible.
        if (label != null && label.labelStatus != 3 && !TextUtils.isEmpty(label.labelName)) {
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
        } else {
            helper.setGone(R.id.tv_tag, false);
        }

        // A new listener is set on every bind, replacing the one from the view's previous item.
        helper.getView(R.id.iv_dynamic_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChooseAdLocationActivity.class));
            }
        });


        // setVisible(false) makes the badge INVISIBLE, not GONE, so its space stays in the layout.
        helper.setVisible(R.id.iv_dynamic_promote, item.promote);

        pendantView.setPhotoPendant(item.vipPhotoPendantUrl);

        // Here sex is a string: only "1" gets the male icon and blue age background, and null or
        // any other value gets the female style.
        helper.setText(R.id.tv_name, tvName)
                .setText(R.id.tv_age, item.age + "")
                .setText(R.id.tv_signature, item.signature)
                .setText(R.id.tv_city, item.city)
                .setImageResource(R.id.iv_sex, "1".equals(item.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(item.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);


        TextView tv_name = helper.getView(R.id.tv_name);

        if (officialIds.contains(item.customerId + "")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing is needed because recycled rows would otherwise keep the previous user's
            // official badge.
            tv_name.setCompoundDrawables(null, null, null, null);
        }

        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipName(mContext, tv_name, item.vipGrade);
        } else {
            VipUtils.setNormalName(mContext, tv_name, R.color.main_text_black);
        }

    }
}
