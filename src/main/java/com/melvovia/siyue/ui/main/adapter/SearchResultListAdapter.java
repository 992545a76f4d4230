/*
 * Binds one row per user search result: name (or id), age and sex styling, avatar with pendant,
 * official badge, VIP name colouring and label tag. The layout is chosen by the caller but must
 * contain every view id used here. Official ids are loaded once from the kefu_list string array.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter<SearchFriendBean.DataEntity, BaseViewHolder> {

    private final List<String> officialIds;

    public SearchResultListAdapter(Context context, int layoutResId, @Nullable List<SearchFriendBean.DataEntity> data) {
        super(layoutResId, data);
        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder helper, SearchFriendBean.DataEntity item) {

        PhotoWithPendantView ivPhoto = helper.getView(R.id.item_blacklist_photo);

        // Unlike the same-city list, sex is numeric here: 1 is male and any other value female.
        // The name falls back to the customer id when the nickname is null or empty.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName)
                .setText(R.id.tv_age, item.age + "")
                .setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        // The failure image follows sex, the boy avatar for 1 and the girl avatar otherwise.
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(item.photo), 1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());

        ivPhoto.setPhotoPendant(item.vipPhotoPendantUrl);
        TextView tv = helper.getView(R.id.item_tv_name);
        // Concatenating with "" lets a numeric customer id be matched against the string array.
        if (officialIds.contains(item.customerId + "")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // The bounds must be set because setCompoundDrawables draws nothing at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }

        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipName(mContext, tv, item.vipGrade);
        } else {
            VipUtils.setNormalName(mContext, tv, R.color.main_text_black);
        }

        LabelCustomer label = item.labelCustomerResDto;
        // Hidden when there is no label, its labelStatus is 3, or its name is empty.
        if (label != null && label.labelStatus != 3 && !TextUtils.isEmpty(label.labelName)) {
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
    }
}
