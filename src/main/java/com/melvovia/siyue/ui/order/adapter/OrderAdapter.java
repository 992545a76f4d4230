/*
 * Binds one wallet bill row of item_order from a BillListBean.ListEntity: convert fills the
 * description, time, signed amount, unit label and balance line. BaseQuickAdapter owns the list
 * handed to the constructor and recycles rows. Because rows are recycled, every branch sets the
 * amount color and the unit label, so no value is left over from an earlier row.
 */
package com.melvovia.siyue.ui.order.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.module.BillListBean;

import app.share.StringUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder> {

    public OrderAdapter(@Nullable List<BillListBean.ListEntity> data) {
        super(R.layout.item_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BillListBean.ListEntity item) {
        // Each 花瓣 in the description is shown as 心币. createTime must be a numeric string,
        // otherwise Long.valueOf throws NumberFormatException.
        helper.setText(R.id.item_order_name, item.description.replace("花瓣","心币"))
                .setText(R.id.item_order_time, StringUtils.formatTime(Long.valueOf(item.createTime)));
        //花瓣/心币
        TextView itemOderPrice = helper.getView(R.id.item_oder_price);
        // Zero and negative amounts are shown as formatCoin returns them, in grey; positive ones
        // get a "+" prefix and green, e.g. coin 5 shows "+" followed by formatCoin(5).
        if (item.coin <= 0) {
            itemOderPrice.setText(StringUtils.formatCoin(item.coin));
            itemOderPrice.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
        } else {
            itemOderPrice.setText("+" + StringUtils.formatCoin(item.coin));
            itemOderPrice.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
        }
        //心币变化

        String str = mContext.getString(R.string.coin_after, item.coinAfter);
        // Bill types 9 and 10 use the paper unit for both the unit label and the balance suffix;
        // every other type uses the petal unit.
        if (item.billType == 9 || item.billType == 10) { // 纸条
            helper.setText(R.id.tx_unit, R.string.tx_s_paper);
            str += mContext.getString(R.string.tx_s_paper);
        } else {//心币
            helper.setText(R.id.tx_unit, R.string.petal);
            str += mContext.getString(R.string.petal);
        }
        helper.setText(R.id.tv_coin_after, str);

        // needShow sets per row whether the balance line is visible.
        helper.setVisible(R.id.tv_coin_after, item.needShow);

    }
}
