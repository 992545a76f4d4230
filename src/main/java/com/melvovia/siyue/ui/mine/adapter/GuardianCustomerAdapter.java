/*
 * Binds a guardian ranking list whose rows come in two kinds: a header row holding the top three
 * entries, or a row for one ranked entry. convert picks the binder from the item type registered
 * in the constructor. The header path fills three podium slots through one shared per-entry
 * binder. The ranked path fills one row's avatar, name styling, age and sex badge, signature,
 * count and optional label tag. Anonymous entries show a placeholder avatar chosen by sex and the
 * name 匿名, with no tag.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class GuardianCustomerAdapter extends BaseMultiItemQuickAdapter<WatchListBean.GuardianItem, BaseViewHolder> {

    public GuardianCustomerAdapter(List<WatchListBean.GuardianItem> data) {
        super(data);
        // 1: top three header, 0: ranked item
        addItemType(1, R.layout.item_guarian_type_header);
        addItemType(0, R.layout.item_main_rank);
    }

    /**
     * Item types other than 0 and 1 fall through the switch without binding anything.
     */
    @Override
    public void convert(BaseViewHolder holder, WatchListBean.GuardianItem item) {
        int type = item.getItemType();
        switch (type) {
            case 0:
                bindRankItem(holder, item);
                break;
            case 1:
                bindTopThree(holder, item);
                break;
        }
    }

    /**
     * All podium views are fetched first. Each slot is then bound only when its entry has a
     * customerCommonViewDto, and a slot without one is left as it was. The top1, top2 and top3
     * objects are dereferenced directly, so they must be non-null.
     */
    private void bindTopThree(BaseViewHolder holder, WatchListBean.GuardianItem item) {
        ImageView ivTop2 = holder.getView(R.id.iv_top2);
        TextView nameTop2 = holder.getView(R.id.tv_top2_name);
        TextView numTop2 = holder.getView(R.id.tv_guardian_num2);
        TextView tagTop2 = holder.getView(R.id.tv_tag2);

        ImageView ivTop1 = holder.getView(R.id.iv_top1);
        ImageView ivTop1Bg = holder.getView(R.id.iv_top1_bg);
        TextView nameTop1 = holder.getView(R.id.tv_top1_name);
        TextView numTop1 = holder.getView(R.id.tv_guardian_num1);
        TextView tagTop1 = holder.getView(R.id.tv_tag1);

        ImageView ivTop3 = holder.getView(R.id.iv_top3);
        TextView nameTop3 = holder.getView(R.id.tv_top3_name);
        TextView numTop3 = holder.getView(R.id.tv_guardian_num3);
        TextView tagTop3 = holder.getView(R.id.tv_tag3);

        WatchListBean.BeWatchDtoListBean top1 = item.top1;
        if (top1.customerCommonViewDto != null) {
            bindCustomerView(top1, ivTop1, nameTop1, numTop1, tagTop1);
            // The first-place backdrop is set only when the header layout contains that view.
            if (ivTop1Bg != null) {
                ivTop1Bg.setImageResource(R.drawable.ic_top1_bg_white_png);
            }
        }

        WatchListBean.BeWatchDtoListBean top2 = item.top2;
        if (top2.customerCommonViewDto != null) {
            bindCustomerView(top2, ivTop2, nameTop2, numTop2, tagTop2);
        }

        WatchListBean.BeWatchDtoListBean top3 = item.top3;
        if (top3.customerCommonViewDto != null) {
            bindCustomerView(top3, ivTop3, nameTop3, numTop3, tagTop3);
        }
    }

    /**
     * Fills one podium slot and requires data.customerCommonViewDto to be non-null, which
     * bindTopThree checks before calling. Sex code "1" selects the boy drawable and any other
     * value the girl drawable. That drawable is the whole avatar for anonymous entries and the
     * load-error fallback for a real photo.
     */
    private void bindCustomerView(WatchListBean.BeWatchDtoListBean data, ImageView ivPhoto, TextView tvName, TextView tvGuardianNum, TextView tvTag) {
        if (data.isAnonymous) {
            ImageLoader.loadCircleResource(mContext,
                    "1".equals(data.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);
        } else {
            ImageLoader.loadCircleWithError(mContext, data.customerCommonViewDto.photo,
                    "1".equals(data.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);
        }
        // The listener keeps this entry, so a tap opens that customer's profile unless the entry
        // is anonymous.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && !data.isAnonymous) {
                    CustomerInfoActivity.start(mContext, data.customerCommonViewDto.customerId, false);
                }
            }
        });
        tvGuardianNum.setText(data.watchNum + " 个");

        String nickName = data.customerCommonViewDto.nickName;
        String nickRes;
        // A name longer than three characters is cut to its first three characters plus "..", so a
        // five-character name shows as three characters and two dots. Null, empty or short names
        // pass through unchanged.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 3) {
            nickRes = nickName.substring(0, 3) + "..";
        } else {
            nickRes = nickName;
        }
        tvName.setText(data.isAnonymous ? "匿名" : nickRes);
        // There is no branch here that restores a plain name colour for non-VIP entries, unlike
        // the ranked row.
        if ("1".equals(data.customerCommonViewDto.vipStatus)) {
            VipUtils.setVipName(mContext, tvName, data.customerCommonViewDto.vipGrade);
        }

        LabelCustomer labelCustomerResDto = data.customerCommonViewDto.labelCustomerResDto;
        // The tag is hidden when the entry is anonymous, there is no label, labelStatus is 3, or the label name is empty.
        if (data.isAnonymous || labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3 || TextUtils.isEmpty(labelCustomerResDto.labelName)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(data.customerCommonViewDto.labelCustomerResDto.labelName);
        }
    }

    /**
     * The displayed place is the item's index in the adapter data plus 3. With the header at index
     * 0, the first ranked row at index 1 shows 第4名. indexOf matches with equals, so equal items
     * would all get the first match's place.
     */
    private void bindRankItem(BaseViewHolder holder, WatchListBean.GuardianItem item) {
        int pos = getData().indexOf(item);
        final int place = pos + 3;

        ImageView ivRank = holder.getView(R.id.iv_rank);
        TextView tvRank = holder.getView(R.id.tv_rank);
        final PhotoWithPendantView photoWithPendantView = holder.getView(R.id.iv_photo);
        ivRank.setVisibility(View.GONE);
        tvRank.setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_rank, "第" + place + "名");

        // Sex code "1" selects the male icon and the boy age badge background; any other value
        // selects the female pair.
        holder.setImageResource(R.id.iv_sex,
                "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex,
                        "1".equals(item.customerCommonViewDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);

        holder.setText(R.id.rank_name, item.isAnonymous ? "匿名" : item.customerCommonViewDto.nickName);
        if (item.isAnonymous) {
            ImageLoader.loadCircleResource(mContext,
                    "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                    photoWithPendantView.getIvPhoto());
        } else {
            // Real photos are requested through toUrl200, and the VIP pendant is applied only in
            // this non-anonymous branch.
            ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.customerCommonViewDto.photo),
                    "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                    photoWithPendantView.getIvPhoto());
            photoWithPendantView.setPhotoPendant(item.customerCommonViewDto.vipPhotoPendantUrl);
        }
        TextView tvName = holder.getView(R.id.rank_name);
        // Both branches set the name colour, so a recycled row does not keep a previous row's VIP
        // styling.
        if ("1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.setVipName(mContext, tvName, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.setNameColor(mContext, tvName, R.color.main_text_black);
        }
        holder.setText(R.id.tv_age, "" + item.customerCommonViewDto.age);
        holder.setText(R.id.rank_tv_type, "守护符数量:");
        // The signature is written only for named entries, falling back to the default string when
        // it is blank. The following setVisible hides the view for anonymous ones.
        if (!item.isAnonymous) {
            String signRes;
            if (TextUtils.isEmpty(item.customerCommonViewDto.signature)) {
                signRes = mContext.getString(R.string.signature_default);
            } else {
                signRes = item.customerCommonViewDto.signature;
            }
            holder.setText(R.id.rank_sign, signRes);
        }
        holder.setVisible(R.id.rank_sign, !item.isAnonymous);
        int watchNum = item.watchNum;
        String showCount;
        // Counts below 10000 print as the plain integer. Larger counts go through integer division
        // by 10000 before formatting, so 25000 becomes formatNumber(2) followed by 万, and the
        // remainder is dropped.
        if (watchNum < 10000) {
            showCount = String.valueOf(new Double(watchNum).intValue());
        } else {
            showCount = StringUtils.formatNumber(item.watchNum / 10000) + "万";
        }
        holder.setText(R.id.rank_account, showCount + "个");

        LabelCustomer labelCustomerResDto = item.customerCommonViewDto.labelCustomerResDto;
        // An anonymous row, a null label or labelStatus 3 hides the tag. setGone's flag means
        // visible, so false hides it.
        if (item.isAnonymous || labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3) {
            View tv = holder.getView(R.id.tv_tag);
            if (tv != null) {
                holder.setGone(R.id.tv_tag, false);
            }
            return;
        }

        // When the row layout has no tv_tag view, a tag is inflated from item_tv_tag and appended
        // to layout_container. Later setGone and setText calls still address it by R.id.tv_tag.
        View tv = holder.getView(R.id.tv_tag);
        if (tv == null) {
            LinearLayout layoutContainer = holder.getView(R.id.layout_container);
            tv = (TextView) View.inflate(mContext, R.layout.item_tv_tag, null);
            layoutContainer.addView(tv);

            // The layout params are read after addView because a view inflated with a null parent
            // has none until the container gives it defaults. Only the width is then changed to
            // wrap content.
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(layoutParams);
        }

        tv.setVisibility(View.VISIBLE);
        String labelName = item.customerCommonViewDto.labelCustomerResDto.labelName;
        // An empty label name hides the tag again right after it was made visible.
        if (TextUtils.isEmpty(labelName)) {
            holder.setGone(R.id.tv_tag, false);
        } else {
            holder.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, labelName);
        }
    }
}
