/*
 * Binds wall entries using helpers inherited from HkWallHistoryAdapter. View type 3 uses the left
 * layout, types 1 and 2 use the right layout, and type 0 is a tile whose click posts
 * HkWallLetMeEvent on RxBus. After binding, each row's container is shrunk according to its
 * position, and only the first row shows the top badge.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.event.HkWallLetMeEvent;

import app.share.rx.RxBus;

import java.util.List;

public class HkWallAdapter extends HkWallHistoryAdapter {
    /**
     * 每往后一个位置缩小的比例
     */
    public static final double SCALE_STEP = 0.1;

    public HkWallAdapter(@Nullable List<HkWallItemBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, HkWallItemBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 3:
                bindLeftItem(helper, item);
                break;
            case 1:
            case 2:
                bindRightItem(helper, item);
                break;
            case 0:
                View layout_come_on = helper.getView(R.id.layout_come_on);
                // A new listener is set on every bind and replaces the one on the reused view.
                // Subscribers to HkWallLetMeEvent do the actual work.
                layout_come_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(new HkWallLetMeEvent());
                    }
                });
                break;
        }
        // Some of the bound layouts may lack iv_top, which is why every use below is null-checked.
        ImageView iv_top = helper.getView(R.id.iv_top);
        int position = helper.getLayoutPosition();

        FrameLayout layout_container = helper.getView(R.id.layout_container);
        layout_container.getScaleX();

        // Positions 0, 1 and 4 give scales 1.0, 0.9 and 0.6.
        float scale = (float) (1 - position * SCALE_STEP);
        // Only positions 0 to 4 are handled. Rows further down keep whatever scale and badge state
        // their recycled view last had.
        switch (position) {
            case 0:
                if (iv_top != null) {
                    // Row 0 shows the first-place badge. Rows 1 to 4 hide it, so a recycled view
                    // does not keep it.
                    iv_top.setImageResource(R.drawable.ic_wall_top1);
                    iv_top.setVisibility(View.VISIBLE);
                }
                layout_container.setScaleX(scale);
                layout_container.setScaleY(scale);
                break;
            case 1:
                if (iv_top != null) {
                    iv_top.setVisibility(View.GONE);
                }
                layout_container.setScaleX(scale);
                layout_container.setScaleY(scale);
                break;
            case 2:
                if (iv_top != null) {
                    iv_top.setVisibility(View.GONE);
                }
                layout_container.setScaleX(scale);
                layout_container.setScaleY(scale);
                break;
            case 3:
                if (iv_top != null) {
                    iv_top.setVisibility(View.GONE);
                }
                layout_container.setScaleX(scale);
                layout_container.setScaleY(scale);
                break;
            case 4:
                if (iv_top != null) {
                    iv_top.setVisibility(View.GONE);
                }
                layout_container.setScaleX(scale);
                layout_container.setScaleY(scale);
                break;
        }
    }
}
