/*
 * Binds each row of the new-followers list: name, age, follow time, sex icon, avatar with VIP
 * pendant, follow button label, official-account badge, VIP name styling and an optional tag. The
 * account IDs that get the official badge come from the kefu_list string array, which is read once
 * when the adapter is built. Clicks on the follow button are registered for the adapter's
 * child-click listener, so the caller handles them.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.NewFansListBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class NewFansAdapter extends BaseQuickAdapter<NewFansListBean.MyNewFansItemListBean, BaseViewHolder> {
    /**
     * Loaded once from resources and checked against each row's customerId to decide whether the
     * row gets the badge.
     */
    private final List<String> kefuList;

    public NewFansAdapter(Context context, List<NewFansListBean.MyNewFansItemListBean> data) {
        super(R.layout.item_follow_list, data);
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder helper, NewFansListBean.MyNewFansItemListBean item) {
        int age = StringUtils.getAge(item.birthday);
        // Falls back to the customer ID when the nickname is null or empty.
        String nickName = TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName;
        PhotoWithPendantView photoPendantView = helper.getView(R.id.item_blacklist_photo);
        helper.setText(R.id.item_tv_name, nickName)
                .setText(R.id.tv_age, age + "")
                .setText(R.id.tv_access_time, "关注时间:" + item.updateTime)
                .setImageResource(R.id.iv_sex, 1 == item.sex? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);

        // The image shown when loading fails follows sex: 1 gives the boy image, and any other
        // value gives the girl image.
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl480(item.photo),
                (item.sex==1?R.drawable.ic_boy:R.drawable.ic_girl), photoPendantView.getIvPhoto());
        photoPendantView.setPhotoPendant(item.vipPhotoPendantUrl);

        // relation 2 sets the tx_focus text and any other value sets tx_cancel_focus; the fans
        // icon shows only for relation 1.
        helper
                .setText(R.id.item_tv_follow, item.relation==2? R.string.tx_focus:R.string.tx_cancel_focus)
                .setVisible(R.id.iv_follow_fans, item.relation==1);

        TextView nameView = helper.getView(R.id.item_tv_name);
        // Both branches set the compound drawables because rows are recycled, so a reused view
        // would otherwise keep an earlier row's badge.
        if (kefuList.contains("" + item.customerId)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        // Both branches style the name for the same reason: a recycled view must drop the previous
        // row's VIP color.
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipName(mContext, nameView, item.vipGrade);
        } else {
            VipUtils.setNameColor(mContext, nameView, R.color.main_text_black);
        }
        LabelCustomer labelCustomerResDto = item.labelCustomerResDto;
        // The tag is hidden when there is no label, when labelStatus is 3, or when the label name
        // is empty; otherwise it shows the name.
        if (labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            String labelName = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else{
                helper.setGone(R.id.tv_tag, true);
                helper.setText(R.id.tv_tag, labelName);
            }
        }
    }
}
