/*
 * Binds one paper-note bill row from a BillTapeListBean.ListBean into the same item_order layout
 * as the wallet list. Unlike the wallet adapter, it prints the amount through plain string
 * concatenation and always uses the paper unit, so the unit label and balance suffix never depend
 * on the bill type.
 */
package com.melvovia.siyue.ui.order.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.BillTapeListBean;

import app.share.StringUtils;

import java.util.List;

public class OrderTapeAdapter extends BaseQuickAdapter<BillTapeListBean.ListBean, BaseViewHolder> {

    public OrderTapeAdapter(@Nullable List<BillTapeListBean.ListBean> data) {
        super(R.layout.item_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BillTapeListBean.ListBean item) {

        // createTime must parse as a long or Long.valueOf throws.
        helper.setText(R.id.item_order_name, item.description)
                .setText(R.id.item_order_time, StringUtils.formatTime(Long.valueOf(item.createTime)));
        TextView itemOderPrice = helper.getView(R.id.item_oder_price);
        // A zero or negative amount is shown as its plain string in grey; a positive one gets "+"
        // and green, e.g. 3 shows "+3".
        if (item.coin <= 0) {
            itemOderPrice.setText(item.coin + "");
            itemOderPrice.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
        } else {
            itemOderPrice.setText("+" + item.coin);
            itemOderPrice.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
        }
        //纸条变化

        String str = mContext.getString(R.string.coin_after, item.coinAfter);

        // The unit is set on every bind, so a recycled row always ends up with the paper unit.
        helper.setText(R.id.tx_unit, R.string.tx_s_paper);
        str += mContext.getString(R.string.tx_s_paper);

        helper.setText(R.id.tv_coin_after, str);

        helper.setVisible(R.id.tv_coin_after, item.needShow);

    }
}
