/*
 * Fills each postal address row with the recipient name and phone number behind fixed Chinese
 * labels, plus the joined address; any null field is concatenated as the text "null".
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.PostAddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PostAddressBean, BaseViewHolder> {

    public AddressAdapter(@Nullable List<PostAddressBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PostAddressBean item) {

        // The address parts are joined with no separator, in the order province, city, county,
        // detail.
        helper.setText(R.id.tv_person_name, "收件人: " + item.receiveName)
                .setText(R.id.tv_phone, "手机号: " + item.mobile)
                .setText(R.id.tv_address, item.province + item.city + item.county + item.detail);
        // Taps on the edit button reach the adapter's child click listener rather than the row
        // click listener.
        helper.addOnClickListener(R.id.tv_edit);

    }

}
