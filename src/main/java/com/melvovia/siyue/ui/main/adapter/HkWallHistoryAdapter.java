/*
 * Binds wall history entries into one of four row layouts, picked by each item's type. convert
 * sends types 1 and 2 to bindRightItem, which fills a single-person row. It sends type 3 to
 * bindLeftItem, which fills a paired row with the item's own person on the left and its target
 * person on the right. Type 0 rows get a layout but no data. Both bind methods shorten nicknames
 * on the bean itself and choose the age badge and placeholder avatar by sex type. They also style
 * names by VIP status and show a tag only for a usable label. A tap opens a profile, or on some
 * empty-id areas posts HkWallLetMeEvent on RxBus.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.event.HkWallLetMeEvent;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.util.VipUtils;

import app.share.DensityUtils;
import app.share.StringUtils;
import app.share.rx.RxBus;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class HkWallHistoryAdapter extends BaseMultiItemQuickAdapter<HkWallItemBean, BaseViewHolder> {

    /**
     * The view type of each row is the item's own type, so every type an item can carry needs a
     * layout here; types 1 and 2 share the same layout and differ only in how bindRightItem treats
     * wallType.
     */
    public HkWallHistoryAdapter(@Nullable List<HkWallItemBean> data) {
        super(data);
        addItemType(3, R.layout.layout_hk_wall_item_view_together);
        addItemType(2, R.layout.layout_hk_wall_item_view_me_or_left);
        addItemType(1, R.layout.layout_hk_wall_item_view_me_or_left);
        addItemType(0, R.layout.layout_hk_wall_item_view_come_on);
    }

    @Override
    public void convert(BaseViewHolder helper, HkWallItemBean item) {
        // Type 0 rows keep whatever their layout shows by itself, and an unregistered type falls
        // to default and binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:
            case 2:
                bindRightItem(helper, item);
                break;
            case 3:
                bindLeftItem(helper, item);
                break;
            default:

        }
    }

    //绑定右侧数据
    public void bindRightItem(BaseViewHolder helper, HkWallItemBean item) {
        // The nickname is cut on the bean, not just on the view, so the shortened text persists in
        // the list data. For example "abcdefg" (7 chars) becomes "abcd..", and a later rebind
        // leaves "abcd.." unchanged because cutting it again gives the same text. A name of
        // exactly 5 chars is kept whole.
        if (!TextUtils.isEmpty(item.nickName)) {
            if (item.nickName.length() > 5) {
                item.nickName = item.nickName.substring(0, 4) + "..";
            }
        }
        TextView tvSupport = helper.getView(R.id.tv_hk_support);
        TextView tvAge = helper.getView(R.id.tv_age_right);
        TextView tvNickName = helper.getView(R.id.tv_nick_name_right);
        TextView tvSignature = helper.getView(R.id.tv_signature_right);
        ImageView ivPhoto = helper.getView(R.id.iv_photo_right);
        RelativeLayout layoutRight = helper.getView(R.id.layout_right);

        // Both branches set visibility because recycled views keep the previous row's state; only
        // wallType 2 shows the support label.
        if (item.wallType == 2) {
            tvSupport.setVisibility(View.VISIBLE);
        } else {
            tvSupport.setVisibility(View.GONE);
        }
        // Captured in a final local so the click listener acts on the id of the item bound now,
        // even after the bean changes.
        final String customerId = item.customerId;
        boolean male = (item.sexType == 1);
        // The age here is built with a literal suffix, while bindLeftItem formats it through the
        // R.string.age resource.
        tvAge.setText(StringUtils.getAge(item.birthday) + "岁");
        tvAge.setBackground(DensityUtils.getResources().getDrawable(male ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNickName.setText(item.nickName);
        // The photo URL is used as given here, while bindLeftItem first passes both photos through
        // ImageUrlHelper.toUrl200.
        ImageLoader.loadWithError(mContext, item.photo, male ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);

        tvSignature.setText(item.signature);
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty customer id there is no profile to open, so the tap instead posts
                // HkWallLetMeEvent for whatever subscribes to it on RxBus.
                if (!TextUtils.isEmpty(customerId)) {
                    CustomerInfoActivity.start(mContext, customerId, false);
                } else {// 让我上台
                    RxBus.getInstance().post(new HkWallLetMeEvent());
                }
            }
        });
        // Only a non-null vipCustomer whose vipStatus is exactly "1" gets the VIP style; null or
        // any other status gets the plain black name, which also resets a recycled view's styling.
        if (item.vipCustomer != null && "1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.setVipNickName(mContext, tvNickName, item.vipCustomer.vipGrade);
        } else {
            VipUtils.setNormalNickName(mContext, tvNickName, R.color.main_text_black);
        }
        LabelCustomer labelCustomer = item.labelCustomerResDto;
        // The tag is hidden when the label is missing, has status 3, or has an empty name; setGone
        // with false hides the view and true shows it.
        if (labelCustomer == null || labelCustomer.labelStatus == 3) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            String tagContent = labelCustomer.labelName;
            if (TextUtils.isEmpty(tagContent)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
            }
        }
    }

    /**
     * Fills the paired row. The item's own fields feed the left-hand views and the target-prefixed
     * fields feed the right-hand views, with each side styled independently by the same rules as
     * bindRightItem.
     */
    public void bindLeftItem(BaseViewHolder helper, HkWallItemBean item) {
        TextView tvAgeLeft = helper.getView(R.id.tv_age_left);
        TextView tvNameLeft = helper.getView(R.id.tv_nick_name_left);
        TextView signatureLeft = helper.getView(R.id.tv_signature_left);
        TextView tvAgeRight = helper.getView(R.id.tv_age_right);
        TextView tvNameRight = helper.getView(R.id.tv_nick_name_right);
        TextView signatureRight = helper.getView(R.id.tv_signature_right);
        ImageView imgLeft = helper.getView(R.id.iv_photo_left);
        ImageView photoRight = helper.getView(R.id.iv_photo_right);

        RelativeLayout layoutLeft = helper.getView(R.id.layout_left);
        RelativeLayout layoutRight = helper.getView(R.id.layout_right);

        // Both names are cut to 3 chars plus "..". For example "abcdef" becomes "abc..", and a
        // rebind leaves it unchanged. A 3-char name stays whole, while a 4-char name like "abcd"
        // becomes the longer "abc..".
        if (!TextUtils.isEmpty(item.nickName)) {
            if (item.nickName.length() > 3) {
                item.nickName = item.nickName.substring(0, 3) + "..";
            }
        }

        if (!TextUtils.isEmpty(item.targetNickName)) {
            if (item.targetNickName.length() > 3) {
                item.targetNickName = item.targetNickName.substring(0, 3) + "..";
            }
        }

        final String customerId = item.customerId;
        boolean male = (item.sexType == 1);
        tvAgeLeft.setText(mContext.getString(R.string.age, StringUtils.getAge(item.birthday)));
        tvAgeLeft.setBackground(DensityUtils.getResources().getDrawable(male ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNameLeft.setText(item.nickName);
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.photo), male ? R.drawable.ic_boy : R.drawable.ic_girl, imgLeft);
        signatureLeft.setText(item.signature);

        final String targetCustomerId = item.targetCustomerId;
        boolean targetMale = (item.targetSexType == 1);
        tvAgeRight.setText(mContext.getString(R.string.age, StringUtils.getAge(item.targetBirthday)));
        tvAgeRight.setBackground(DensityUtils.getResources().getDrawable(targetMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNameRight.setText(item.targetNickName);
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl200(item.targetPhoto), targetMale ? R.drawable.ic_boy : R.drawable.ic_girl, photoRight);
        signatureRight.setText(item.targetSignature);

        // The left person's area only opens a profile; with an empty customerId the tap does
        // nothing, unlike the right area.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(customerId)) {
                    CustomerInfoActivity.start(mContext, customerId, false);
                }

            }
        });

        // The right area behaves like bindRightItem's row: it opens the target's profile or, with
        // no target id, posts HkWallLetMeEvent.
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(targetCustomerId)) {
                    CustomerInfoActivity.start(mContext, targetCustomerId, false);
                } else {// 让我上台
                    RxBus.getInstance().post(new HkWallLetMeEvent());
                }
            }
        });


        // VIP styling is decided separately from vipCustomer for the left name and from
        // targetVipCustomer for the right name.
        if (item.vipCustomer != null && "1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.setVipNickName(mContext, tvNameLeft, item.vipCustomer.vipGrade);
        } else {
            VipUtils.setNormalNickName(mContext, tvNameLeft, R.color.main_text_black);
        }

        if (item.targetVipCustomer != null && "1".equals(item.targetVipCustomer.vipStatus)) {
            VipUtils.setVipNickName(mContext, tvNameRight, item.targetVipCustomer.vipGrade);
        } else {
            VipUtils.setNormalNickName(mContext, tvNameRight, R.color.main_text_black);
        }

        LabelCustomer labelCustomerLeft = item.labelCustomerResDto;
        if (labelCustomerLeft == null || labelCustomerLeft.labelStatus == 3) {
            helper.setGone(R.id.tv_tag_left, false);
        } else {
            String tagContent = labelCustomerLeft.labelName;
            if (TextUtils.isEmpty(tagContent)) {
                helper.setGone(R.id.tv_tag_left, false);
            } else {
                helper.setGone(R.id.tv_tag_left, true).setText(R.id.tv_tag_left, labelCustomerLeft.labelName);
            }
        }

        // The right tag follows the same hide rules as the left one but reads
        // targetLabelCustomerResDto.
        LabelCustomer labelCustomerRight = item.targetLabelCustomerResDto;
        if (labelCustomerRight == null || labelCustomerRight.labelStatus == 3) {
            helper.setGone(R.id.tv_tag_right, false);
        } else {
            String tagContent = labelCustomerRight.labelName;
            if (TextUtils.isEmpty(tagContent)) {
                helper.setGone(R.id.tv_tag_right, false);
            } else {
                helper.setGone(R.id.tv_tag_right, true).setText(R.id.tv_tag_right, labelCustomerRight.labelName);
            }
        }
    }
}
