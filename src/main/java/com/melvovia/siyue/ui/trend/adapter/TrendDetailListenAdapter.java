/*
 * Binds each voice-listen record of a trend detail into a row: time from listenTime, the
 * listener's nickname, avatar and pendant, the fixed text 偷听了语音, VIP styling, an official badge
 * and a label tag. The rows are the dynamicVoiceListenList of the TrendDetailData passed to the
 * constructor. The voice container is hidden on every row, as are both icons.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.TrendDetailData;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class TrendDetailListenAdapter extends BaseQuickAdapter<TrendDetailData.DynamicListenItemsEntity, BaseViewHolder> {
    private TrendDetailData trendData;
    /**
     * Loaded once from R.array.kefu_list; holds ids as strings, matched against each listener's
     * customerId.
     */
    private final List<String> kefuList;


    public TrendDetailListenAdapter(Context context, int layoutResId, TrendDetailData trendData) {
        // The detail object must be non-null here, since its dynamicVoiceListenList becomes the
        // row list.
        super(layoutResId, trendData.dynamicVoiceListenList);
        this.trendData = trendData;
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder holder, TrendDetailData.DynamicListenItemsEntity item) {
        // listenTime, not createdDate, supplies the time; it is parsed as a long and a bad value
        // throws. tv_discuss always shows the same fixed text.
        holder.setText(R.id.tv_time, StringUtils.formatTime(Long.valueOf(Long.parseLong(item.listenTime))))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.iv_discuss, false)
                .setVisible(R.id.iv_zan_logo, false)
                .setText(R.id.tv_discuss, "偷听了语音");
        TextView tvName = holder.getView(R.id.tv_nickname);
        PhotoWithPendantView photo = holder.getView(R.id.iv_photo);
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.customerInfo.photo), R.drawable.ic_load_none, photo.getIvPhoto());
        photo.setPhotoPendant(item.customerInfo.vipPhotoPendantUrl);
        // Avatar and nickname share one target: the listener's profile.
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
        // Anything but "1" in vipStatus resets the name to main_text_black.
        if ("1".equals(item.customerInfo.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvName, item.customerInfo.vipGrade);

        } else {
            VipUtils.setNormalNickname(mContext, tvName, R.color.main_text_black);
        }
        // Badge is set or cleared on each bind so reused views show the right state.
        if (kefuList.contains("" + item.customerInfo.customerId)) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        LabelCustomer labelCustomerResDto = item.customerInfo.labelCustomerResDto;
        // With labelStatus 3 or an empty labelName, tv_tag is gone; otherwise it shows labelName.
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
        // Hidden on each bind, so a reused layout never shows the voice container in a listen row.
        holder.setGone(R.id.fl_voice_conitiner, false);

    }

}
