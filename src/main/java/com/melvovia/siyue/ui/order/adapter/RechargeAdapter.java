/*
 * Binds one recharge package into item_recharge: a fixed prefix before the coin amount and unit,
 * the price after a yuan sign, and a bonus note whose text and visibility depend on the package
 * fields.
 */
package com.melvovia.siyue.ui.order.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.module.CommodityListBean;

import app.share.LogUtils;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<CommodityListBean.ListEntity, BaseViewHolder> {

    public RechargeAdapter(List<CommodityListBean.ListEntity> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommodityListBean.ListEntity item) {

        LogUtils.log(TAG, "data = " + item);

        TextView tvNote = helper.getView(R.id.item_tv_note);
        // Every ".0" in the price text is removed, so "30.0" shows as "￥30".
        helper.setText(R.id.item_tv_flower, "\uD83C\uDF39" + item.coin + item.coinUnit)
                .setText(R.id.item_tv_money, "￥" + item.price.replace(".0", ""));
        // With no bonus coins, the note lists only the paper-note count. Otherwise it lists the
        // bonus coins first and then the paper-note count.
        if (item.coinPresent == 0) {
            tvNote.setText(" + " + item.tapechatNum + "小纸条");
        } else {
            tvNote.setText(" + " + item.coinPresent + item.coinUnit + " + "
                    + item.tapechatNum + "小纸条");
        }
        // Pay mode 2 hides the note and any other mode shows it; both branches set visibility
        // because rows are recycled.
        if (item.payMode == 2) {
            helper.setVisible(R.id.item_tv_note, false);
        } else {
            helper.setVisible(R.id.item_tv_note, true);
        }
    }
}
