/*
 * Binds each like on a trend detail into a row with the liker's time, nickname, avatar and
 * pendant, VIP styling, an optional official badge and an optional label tag. All user fields come
 * from customerInfoDtoLike, and the list is passed in directly rather than pulled from a detail
 * object. The kefu_list ids are loaded once in the constructor and consulted in every convert
 * call.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class TrendDetailLikeAdapter extends BaseQuickAdapter<TrendDetailData.DynamicLikeItemsEntity, BaseViewHolder> {
    /**
     * Customer ids read from R.array.kefu_list; a row whose customerId string is in it gets the
     * ic_guanfang badge.
     */
    private final List<String> kefuList;


    public TrendDetailLikeAdapter(Context context, int layoutResId, @Nullable List<TrendDetailData.DynamicLikeItemsEntity> data) {
        super(layoutResId, data);
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder holder, TrendDetailData.DynamicLikeItemsEntity item) {
        // Like rows hide both icons and the tv_discuss text. createdDate must parse as a long, or
        // convert throws.
        holder.setText(R.id.tv_time, StringUtils.formatTime(Long.valueOf(Long.parseLong(item.createdDate))))
                .setVisible(R.id.iv_zan_logo, false)
                .setVisible(R.id.iv_discuss, false)
                .setVisible(R.id.tv_discuss, false)
                .setText(R.id.tv_nickname, item.customerInfoDtoLike.nickName);
        PhotoWithPendantView photo = holder.getView(R.id.iv_photo);
        TextView tvName = holder.getView(R.id.tv_nickname);

        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.customerInfoDtoLike.photo), R.drawable.ic_load_none, photo.getIvPhoto());
        photo.setPhotoPendant(item.customerInfoDtoLike.vipPhotoPendantUrl);
        // Tapping the avatar or the nickname opens the liker's profile by customerId.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfoDtoLike.customerId + "", false);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfoDtoLike.customerId + "", false);
            }
        });
        // Only the exact string "1" counts as VIP; null falls to the normal style.
        if ("1".equals(item.customerInfoDtoLike.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvName, item.customerInfoDtoLike.vipGrade);

        } else {
            VipUtils.setNormalNickname(mContext, tvName, R.color.main_text_black);
        }
        // The else branch clears the drawable, which matters because row views are reused for
        // other likers.
        if (kefuList.contains("" + item.customerInfoDtoLike.customerId)) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables uses existing bounds, so without this the badge would draw at
            // zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        LabelCustomer labelCustomerResDto = item.customerInfoDtoLike.labelCustomerResDto;
        // labelStatus 3 hides the tag just as a null label or an empty labelName does; otherwise
        // labelName is shown.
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
