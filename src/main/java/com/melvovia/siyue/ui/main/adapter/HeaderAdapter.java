/*
 * Shows followed users as circular avatars that all start selected. toggleSelection puts a
 * position into selectedPositions or takes it out, and then redraws. A position that is in the set
 * is drawn unselected. getUnselectedIds returns the comma-joined customerIds of positions not in
 * the set, which are the avatars drawn selected. The set holds indices, not ids, so clearSelection
 * has to be called when the data changes, or old positions will apply to new items.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 关注header adapter
 */

public class HeaderAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {
    // 取消选中的头像位置
    private final Set<Integer> selectedPositions = new HashSet<>();

    public HeaderAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_header_follow, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.photo),
                R.drawable.ic_bottom_main, helper.getView(R.id.iv_photo));
        String customerName = item.nickName;
        // An empty nickname falls back to customerId.
        helper.setText(R.id.tv_nick_name, TextUtils.isEmpty(customerName) ? item.customerId : customerName);

        // Selected exactly when the position is absent from the set.
        helper.getView(R.id.fl_photo)
                .setSelected(!selectedPositions.contains(helper.getAdapterPosition()));
    }

    public String getUnselectedIds() {
        StringBuilder sb = new StringBuilder();
        List<HomeListBean.HomeDataDtosBean> data = getData();

        // Each id is written with a leading comma, and the first comma is cut off afterwards. For
        // example, ids a, b, c with set {1} build ",a,c" and return "a,c". If every position is in
        // the set, the result is "".
        for (int i = 0; i < data.size(); i++) {
            if (!selectedPositions.contains(i)) {
                sb.append(",");
                sb.append(data.get(i).customerId);
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * After adding or removing the position, every row is redrawn so each avatar's selected state
     * is refreshed.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }
}
