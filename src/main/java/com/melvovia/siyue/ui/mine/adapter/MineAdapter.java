/*
 * Binds each menu row's icon and label, and shows a count badge only when the row's num is
 * nonzero.
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MineRecyclerBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineRecyclerBean, BaseViewHolder> {

    public MineAdapter(int layoutResId, @Nullable List<MineRecyclerBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineRecyclerBean item) {
        helper.setImageResource(R.id.iv_mine_type, item.ivResource)
                .setText(R.id.tv_mine_type, item.tvType);


        // A zero count hides the badge rather than showing 0; any other value, negatives included,
        // is shown as decimal text.
        if (item.num !=0){
            helper.setVisible(R.id.mine_tv_new_count, true);
            helper.setText(R.id.mine_tv_new_count,String.valueOf(item.num));
        }else{
            helper.setVisible(R.id.mine_tv_new_count, false);
        }

    }
}
