/*
 * Binds a list of SendNumBean rows to the item_gift_num layout, showing each row's count and its
 * tip text.
 */
package com.melvovia.siyue.ui.msg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.SendNumBean;

import java.util.List;

public class GiftNumAdapter extends BaseQuickAdapter<SendNumBean, BaseViewHolder> {


    /**
     * Passes the list straight to the base adapter, which calls convert once for each row it
     * binds.
     */
    public GiftNumAdapter(@Nullable List<SendNumBean> data) {
        super(R.layout.item_gift_num, data);

    }

    @Override
    public void convert(BaseViewHolder helper, SendNumBean item) {


        helper.setText(R.id.tv_num, item.sendNum)
                .setText(R.id.tv_tips, item.sendTips);
    }
}
