/*
 * Binds each HomeDataDtosBean to a follow-list row. The row shows the name with an id fallback,
 * age with a floor of 18, follow time, sex-based badge and avatar, pendant, follow button text
 * from relation, the label tag, the ic_guanfang icon for ids in kefu_list and the VIP name colour.
 * The id list is read once in the constructor. Each optional view is set in both branches of its
 * condition, so a recycled row never keeps the previous item's state.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.Arrays;
import java.util.List;

public class FansAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    private final List<String> kefuList;

    public FansAdapter(Context context, List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_follow_list, data);

        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {

        int age = StringUtils.getAge(item.birthday);
        // Computed ages of 18 or less are displayed as 18.
        age = age <= 18 ? 18 : age;

        String nickName = TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName;
        PhotoWithPendantView photoWithPendantView = helper.getView(R.id.item_blacklist_photo);

        helper.setText(R.id.item_tv_name, nickName)
                .setText(R.id.tv_age, age + "")
                .setText(R.id.tv_access_time, "关注时间:" + item.updateTime)
                .setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);

        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.photo),
                item.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photoWithPendantView.getIvPhoto());
        photoWithPendantView.setPhotoPendant(item.vipPhotoPendantUrl);
        // relation 2 shows the follow text and any other value shows the cancel text;
        // iv_follow_fans is visible only for relation 1, and otherwise it is INVISIBLE but still
        // keeps its space.
        helper.setText(R.id.item_tv_follow, item.relation == 2 ? R.string.tx_focus : R.string.tx_cancel_focus)
                .setVisible(R.id.iv_follow_fans, item.relation == 1);

        LabelCustomer labelCustomerResDto = item.labelCustomerResDto;
        // The tag shows only when a label exists, its labelStatus is not 3, and its name is
        // non-empty.
        if (null == labelCustomerResDto || labelCustomerResDto.labelStatus == 3) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            String labelName = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, labelName);
            }
        }
        TextView tvName = helper.getView(R.id.item_tv_name);
        // Appending an empty string gives a String key for the lookup in the id list.
        if (kefuList.contains(item.customerId+"")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables relies on the drawable's bounds, so they are set to its minimum
            // size before attaching.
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
    }

}
