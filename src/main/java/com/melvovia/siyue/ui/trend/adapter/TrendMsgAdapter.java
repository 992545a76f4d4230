/*
 * Binds each trend message into a row with the sender's avatar and pendant, a thumbnail of the
 * related trend, nickname with VIP styling, a time, and content text chosen by the operation type.
 * dynamicOperateType 1 to 6 pick between the raw review text and several colored bracketed labels.
 * The official badge is decided from the kefu_list ids loaded once in the constructor.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TrendMsgBean;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.Arrays;
import java.util.List;

public class TrendMsgAdapter extends BaseQuickAdapter<TrendMsgBean, BaseViewHolder> {

    /**
     * String ids from R.array.kefu_list; a matching customerId adds the ic_guanfang badge to the
     * name.
     */
    private final List<String> kefuList;

    public TrendMsgAdapter(Context context, int layoutResId, @Nullable List<TrendMsgBean> data) {
        super(layoutResId, data);
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    public void convert(BaseViewHolder holder, TrendMsgBean item) {
        // Each bind hides the read marker and shows the item layout, resetting whatever state a
        // reused row had.
        holder.setVisible(R.id.tv_already_read, false);
        holder.setVisible(R.id.layout_item, true);
        PhotoWithPendantView mHeadView = holder.getView(R.id.item_iv_header);
        ImageView mIvView = holder.getView(R.id.iv_dynamic_photo);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvName = holder.getView(R.id.tv_name);
        // vipCustomerResDto is read without a null check here and below, so each item must carry
        // it.
        mHeadView.setPhotoAndPendant(item.photo, item.vipCustomerResDto.vipPhotoPendantUrl);
        // dynamicType 2 uses the voice background image as the thumbnail; every other type uses
        // dynamicImage.
        if (item.dynamicType == 2) {
            ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.voiceBackgroudImageUrl),
                    R.drawable.ic_load_none, mIvView);
        } else {
            ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.dynamicImage),
                    R.drawable.ic_load_none, mIvView);
        }
        holder.setText(R.id.tv_name, item.nickName);

        // Same view as tvName; both references point to R.id.tv_name.
        TextView tvVipName = holder.getView(R.id.tv_name);

        // vipStatus must equal "1" for VIP styling; any other value gets main_text_black.
        if ("1".equals(item.vipCustomerResDto.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvVipName, item.vipCustomerResDto.vipGrade);

        } else {
            VipUtils.setNormalNickname(mContext, tvVipName, R.color.main_text_black);
        }
        // A reviewTime that is not a number is only logged, so tv_time keeps whatever text the
        // reused row had.
        try {
            holder.setText(R.id.tv_time, StringUtils.formatMsgTime(Long.parseLong(item.reviewTime)));
        } catch (NumberFormatException ignored) {
            ignored.printStackTrace();
        }

        // Type 1 shows the raw review text; 2 shows a fixed like label; 3 brackets reviewContent
        // as a gift name with "x1"; 4 is a fixed voice-trend label; 5 and 6 embed the nickname.
        // Other values leave tvContent unchanged.
        switch (item.dynamicOperateType) {
            case 1:
                tvContent.setText(item.reviewContent);

                break;
            case 2:
                tvContent.setText(new SpanUtils()
                        .append("【赞】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_like))
                        .create());
                break;
            case 3:
                // For type 3, reviewContent is the gift name, e.g. "Rose" renders as 【Rose】 in
                // gift color then x1 in black.
                tvContent.setText(new SpanUtils()
                        .append("【" + item.reviewContent + "】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
            case 4:
                tvContent.setText(new SpanUtils()
                        .append("【语音动态】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_dynamic_audio))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
            case 5:
                tvContent.setText(new SpanUtils()
                        .append("【 " + item.nickName + "点赞了你的评论 】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .create());
                break;
            case 6:
                tvContent.setText(new SpanUtils()
                        .append("【" + item.nickName + "@了你 】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .create());
                break;
            default:
                break;
        }
        // Set or cleared on each bind; bounds are set because setCompoundDrawables draws with the
        // drawable's current bounds.
        if (kefuList.contains("" + item.customerId)) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
    }

}
