/*
 * Binds each visitor row: avatar with pendant, name, age, sex, visit time, delete button, official
 * badge, VIP name styling and tag. The owner ID given at construction and the signed-in ID in
 * MsApplication decide whether the delete button shows. Clicks on the delete button go to the
 * adapter's child-click listener.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.VisitedBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VisitedAdapter extends BaseQuickAdapter<VisitedBean.DataBean, BaseViewHolder> {

    /**
     * ID of the user whose visitor list is shown; it is compared with the signed-in ID to decide
     * whether the delete button shows.
     */
    private final String ownerCustomerId;
    private final List<String> kefuList;

    public VisitedAdapter(Context context, List<VisitedBean.DataBean> data, String ownerCustomerId) {
        super(R.layout.item_visited, data);
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
        this.ownerCustomerId = ownerCustomerId;
    }

    @Override
    public void convert(BaseViewHolder helper, VisitedBean.DataBean item) {
        PhotoWithPendantView photoView = helper.getView(R.id.item_iv_header);
        String photo = item.photo;
        String nickName = TextUtils.isEmpty(item.nickName)? item.customerId : item.nickName;
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(photo), R.drawable.ic_boy, photoView.getIvPhoto());
        photoView.setPhotoPendant(item.vipPhotoPendantUrl);

        helper.setText(R.id.tv_name, nickName);
        helper.setText(R.id.tv_age, StringUtils.getAge(item.birthday)+"");
        // Here sex is a string, and only "1" selects the male icon and background.
        helper.setImageResource(R.id.iv_sex, "1".equals(item.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(item.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);

        // The visit time is parsed as yyyy/MM/dd HH:mm and shown as MM/dd HH:mm, which drops the
        // year; a null parse result shows empty text.
        Date date = StringUtils.parseDate("yyyy/MM/dd HH:mm", item.date);
        helper.setText(R.id.tv_time, date!=null? StringUtils.formatTime(date.getTime(), "MM/dd HH:mm") :"");
        helper.addOnClickListener(R.id.tv_del);
        // The delete button shows only on the signed-in user's own row, and only when that user is
        // viewing someone else's list; every other row hides it.
        if (MsApplication.customerId.equals(item.customerId) &&  !MsApplication.customerId.equals(ownerCustomerId)){
            helper.setGone(R.id.tv_del, true);
        }else{
            helper.setGone(R.id.tv_del, false);
        }

        TextView nameView =  helper.getView(R.id.tv_name);
        // The badge and the name color are set in both branches so that a recycled row drops the
        // previous row's styling.
        if (kefuList.contains(""+item.customerId)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }

        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipName(mContext, nameView, item.vipGrade);
        } else {
            VipUtils.setNameColor(mContext, nameView, R.color.main_text_black);
        }
        LabelCustomer labelCustomerResDto = item.labelCustomerResDto;
        // The tag is hidden when there is no label, when its status is 3, or when its name is
        // empty.
        if (labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3
                || TextUtils.isEmpty(labelCustomerResDto.labelName)) {
            helper.setGone(R.id.tv_tag, false);
        }  else{
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
        }
    }
}
