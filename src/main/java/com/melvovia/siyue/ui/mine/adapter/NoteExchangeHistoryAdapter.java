/*
 * Binds each exchange record: a colored status label, the product, time and price, and the
 * delivery details (name, phone, address and courier).
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ExchangeHistoryBean;

import java.util.List;

public class NoteExchangeHistoryAdapter extends BaseQuickAdapter<ExchangeHistoryBean.ProductHistoryBean, BaseViewHolder> {

    public NoteExchangeHistoryAdapter(@Nullable List<ExchangeHistoryBean.ProductHistoryBean> data) {
        super(R.layout.item_exchange_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeHistoryBean.ProductHistoryBean item) {
        TextView tv = helper.getView(R.id.tv_exchange_status);
        // Status codes 1, 2 and 3 give in progress (yellow), success (green) and failure (red);
        // any other code sets empty text and leaves the text color as it was.
        String statusStr = "";
        switch (item.exchangeStatus){
            case 1:
                tv.setTextColor(mContext.getResources().getColor(R.color.trend_yellow));
                statusStr = "兑换中";
                break;
            case 2:
                tv.setTextColor(mContext.getResources().getColor(R.color.green));
                statusStr = "兑换成功";
                break;
            case 3:
                tv.setTextColor(mContext.getResources().getColor(R.color.recommend_red));
                statusStr = "兑换失败";
                break;
        }

        tv.setText(statusStr);
        helper.setText(R.id.tv_product_name, item.productName)
                .setText(R.id.tv_exchange_time, item.createTime)
                .setText(R.id.tv_exchange_num, mContext.getString(R.string.note_num, item.exchangePrice))
        ;

        helper.setText(R.id.tv_receive_person, item.receiveName)
                .setText(R.id.tv_phone, item.mobile)
                .setText(R.id.tv_address, item.addressDetail)
                .setText(R.id.tv_courier_num, item.expressNo)
                .setText(R.id.tv_courier, item.expressName);

    }
}
