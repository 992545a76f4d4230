/*
 * Binds each gift record of one trend detail into a list row showing a colored "送给他/她 【gift】x1"
 * line, the sender's time, nickname, avatar with pendant, VIP styling, an optional official badge
 * and an optional label tag. The constructor takes the row list from the TrendDetailData it keeps.
 * convert reads that same object's customerInfoDto.sex on every row, so adapter and caller share
 * one detail object. The kefu_list id array is read once from resources and checked against each
 * sender's customerId.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.TrendDetailData;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class TrendDetailGiftAdapter extends BaseQuickAdapter<TrendDetailData.DynamicGiftsEntity, BaseViewHolder> {
    /**
     * Kept so convert can read customerInfoDto.sex for the pronoun on every row.
     */
    private TrendDetailData trendData;
    /**
     * Ids from R.array.kefu_list, compared as strings with each row's customerId to decide whether
     * the ic_guanfang badge is drawn.
     */
    private final List<String> kefuList;


    public TrendDetailGiftAdapter(Context context, int layoutResId, TrendDetailData trendData) {
        // Rows are trendData.dynamicGifts, so trendData must be non-null when the adapter is
        // built.
        super(layoutResId, trendData.dynamicGifts);
        this.trendData = trendData;
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder holder, TrendDetailData.DynamicGiftsEntity item) {
        // A sex value of 1 picks 送给他; any other value, 0 included, picks 送给她. The trailing space
        // separates it from the bracketed gift name.
        String s = 1 == trendData.customerInfoDto.sex ? "送给他 " : "送给她 ";
        // The "x1" count is fixed text and is not read from the item; each span takes the color
        // set right after its append.
        SpannableStringBuilder tv_discuss =
                new SpanUtils()
                        .append(s)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .append("【" + item.giftItem.giftName + "】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();

        // createdDate is a numeric string; null or non-numeric text throws NumberFormatException
        // out of convert. Both icon views are hidden on gift rows.
        holder.setText(R.id.tv_time, StringUtils.formatTime(Long.valueOf(Long.parseLong(item.createdDate))))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.iv_zan_logo, false)
                .setVisible(R.id.iv_discuss, false)
                .setText(R.id.tv_discuss, tv_discuss);
        TextView tvName = holder.getView(R.id.tv_nickname);

        PhotoWithPendantView photo = holder.getView(R.id.iv_photo);
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.customerInfo.photo),
                R.drawable.ic_load_none, photo.getIvPhoto());
        photo.setPhotoPendant(item.customerInfo.vipPhotoPendantUrl);
        // Avatar and nickname both open the sender's profile, passing customerId as a string and
        // false.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }
        });

        // vipStatus is compared with the string "1", so null or any other value gets the plain
        // main_text_black styling; either branch restyles the recycled TextView.
        if ("1".equals(item.customerInfo.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvName, item.customerInfo.vipGrade);

        } else {
            VipUtils.setNormalNickname(mContext, tvName, R.color.main_text_black);
        }
        // Both branches set the compound drawables so a recycled row never keeps a badge from an
        // earlier item; bounds are set first because setCompoundDrawables draws with the
        // drawable's current bounds.
        if (kefuList.contains("" + item.customerInfo.customerId)) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        LabelCustomer labelCustomerResDto = item.customerInfo.labelCustomerResDto;
        // Tag stays gone when there is no label, labelStatus is 3, or the name is empty; in
        // setGone, true means visible.
        if (labelCustomerResDto != null && labelCustomerResDto.labelStatus != 3) {
            String labelName = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                holder.setGone(R.id.tv_tag, false);
            } else {
                holder.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, labelName);
            }
        } else {
            holder.setGone(R.id.tv_tag, false);
        }
    }

}
