/*
 * Binds each ranking entry to the item_main_rank row: the nickname with VIP or normal styling, the
 * avatar with a sex-based fallback image and a pendant overlay, the sex icon and badge background,
 * the age, the signature, and the number of fulfilled wishes. Rank labels start at 4, so adapter
 * position 0 is shown as fourth place.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.WishRankBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

/**
 * 功能描述：我的-心愿实现
 **/
public class WishRankAdapter extends BaseQuickAdapter<WishRankBean.WishRankListBean, BaseViewHolder> {
    public WishRankAdapter(@Nullable List<WishRankBean.WishRankListBean> data) {
        // Every row uses the same layout, and data becomes BaseQuickAdapter's backing list.
        super(R.layout.item_main_rank, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WishRankBean.WishRankListBean item) {
        // customerCommonViewDto is used without a null check, so every item must carry it or
        // binding throws.
        WishRankBean.CustomerInfoEntity customerInfoEntity = item.customerCommonViewDto;
        PhotoWithPendantView photoWithPendantView = helper.getView(R.id.iv_photo);
        // The holder position is offset by 4: position 0 shows "第4名" and position 5 shows "第9名".
        helper.setText(R.id.tv_rank, "第" + (helper.getPosition() + 4) + "名");
        helper.setText(R.id.rank_name, customerInfoEntity.nickName);
        TextView textView = helper.getView(R.id.rank_name);
        // Only vipStatus "1" gets the VIP style keyed by vipGrade. Any other value, including
        // null, resets the name to the normal black style, so a recycled row does not keep a
        // previous VIP look.
        if ("1".equals(customerInfoEntity.vipStatus)) {
            VipUtils.setVipNameStyle(mContext, textView, customerInfoEntity.vipGrade);
        } else {
            VipUtils.setNormalNameStyle(mContext, textView, R.color.main_text_black);
        }
        // Only sex "1" picks the boy placeholder, icon and badge. Any other value, including null,
        // falls to the girl variants.
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(customerInfoEntity.photo), "1".equals(customerInfoEntity.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, photoWithPendantView.getIvPhoto());
        photoWithPendantView.setPhotoPendant(customerInfoEntity.vipPhotoPendantUrl);
        helper.setImageResource(R.id.iv_sex, "1".equals(customerInfoEntity.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female).setBackgroundRes(R.id.layout_age_sex, "1".equals(customerInfoEntity.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        helper.setText(R.id.tv_age, customerInfoEntity.age + "岁");
        // A null or empty signature shows the default signature string.
        helper.setText(R.id.rank_sign, TextUtils.isEmpty(customerInfoEntity.signature) ? mContext.getString(R.string.signature_default) : customerInfoEntity.signature);
        // The count is concatenated with "次", so 12 becomes "12次".
        helper.setText(R.id.rank_account, String.valueOf(item.wishAchieveNumber) + "次")
                .setText(R.id.rank_tv_type, "心愿实现:");
    }
}
