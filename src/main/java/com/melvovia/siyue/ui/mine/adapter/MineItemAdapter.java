/*
 * Binds a list of menu entries, each showing an image, a name and a count that is hidden when
 * zero; the one-argument constructor uses the item_mine_view layout.
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MineItemBean;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItemBean, BaseViewHolder>{

    public MineItemAdapter(int layoutResId, List<MineItemBean> data) {
        super(layoutResId, data);
    }

    public MineItemAdapter(@Nullable List<MineItemBean> data) {
        super(R.layout.item_mine_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineItemBean item) {

        // The count text is still set when it is zero, but the view is then made invisible.
        helper.setImageResource(R.id.iv_img, item.imageRes)
        .setText(R.id.tv_name, item.itemName)
        .setText(R.id.tv_show_cnt, item.showNum + "")
        .setVisible(R.id.tv_show_cnt, item.showNum != 0);
    }

}
