/*
 * Binds VIP offers: a title made of the buy description followed by the VIP name, and a price line
 * made of the price, the 心币 unit and the description.
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.VipProductBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipProductBean.VipProductListBean, BaseViewHolder> {

    public VipAdapter(@Nullable List<VipProductBean.VipProductListBean> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VipProductBean.VipProductListBean item) {
        helper.setText(R.id.vip_name, item.vipBuyDescription+item.vipName)
        .setText(R.id.vip_price, item.vipPrice + "心币" + item.description)
        ;
    }
}
