package com.melvovia.siyue.ui.trend.adapter;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DynamicReviewsEntity;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

/**
 * The reviews tab of a trend's detail: author, time, text or voice bubble, likes, reply and, on
 * my own reviews, delete. Taps go to the activity's item-child listener; the row playing its
 * voice (playPosition, -1 for none) shows its bubble selected.
 */
public class TrendDetailDiscussAdapter extends BaseQuickAdapter<DynamicReviewsEntity, BaseViewHolder> {
    private int playPosition = -1;

    /** The review input of the screen is passed in but replies are driven by the activity. */
    public TrendDetailDiscussAdapter(int layoutResId, @Nullable List<DynamicReviewsEntity> data, EditText trendEdit) {
        super(layoutResId, data);
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicReviewsEntity item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Where the reply button scrolls the list to.
        item.position = helper.getAdapterPosition();
        DynamicReviewsEntity.CustomerInfoEntity author = item.customerInfo;
        PhotoWithPendantView photo = helper.getView(R.id.iv_photo);
        ImageLoader.loadCircle(mContext, ImageUrlHelper.toUrl200(author.photo), photo.getIvPhoto());
        photo.setPhotoPendant(author.vipPhotoPendantUrl);
        String name = author.nickName;
        if (item.interactiveCustomerInfo != null) {
            name += " 回复 " + item.interactiveCustomerInfo.nickName;
        }
        boolean voice = item.reviewType == 2;
        helper.setText(R.id.tv_nickname, name)
                .setText(R.id.tv_time, item.createdDate)
                .setText(R.id.tv_review_content, voice ? "" : item.reviewText)
                .setGone(R.id.fl_voice_conitiner, voice)
                .setText(R.id.trend_rc_right, item.reviewVoiceTime + "'")
                .setText(R.id.tv_zan_cnt, String.valueOf(item.reviewLikeNumber))
                .setGone(R.id.tv_delete, TextUtils.equals(MsApplication.customerId, "" + author.customerId))
                .addOnClickListener(R.id.iv_photo, R.id.tv_nickname, R.id.tv_zan_cnt, R.id.iv_zan_logo,
                        R.id.iv_discuss, R.id.tv_discuss, R.id.tv_delete, R.id.trend_rc_img);
        helper.getView(R.id.iv_zan_logo).setSelected(item.myReviewLikeStatus);
        helper.getView(R.id.trend_rc_img).setSelected(position == playPosition);
    }
}
