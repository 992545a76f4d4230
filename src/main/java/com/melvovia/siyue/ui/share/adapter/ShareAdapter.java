/*
 * Fills a list of ShareListBean rows through BaseQuickAdapter, which calls convert once per row.
 * convert sets each row's image from the bean's drawable resource and its label from the bean's
 * name. The passing activity is kept in the public context field.
 */
package com.melvovia.siyue.ui.share.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.share.module.ShareListBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareListBean, BaseViewHolder> {
    public Context context;

    public ShareAdapter(Activity activity, int layoutResId, @Nullable List<ShareListBean> data) {
        super(layoutResId, data);
        this.context = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ShareListBean bean) {
        holder.setImageResource(R.id.item_share_iv, bean.drawable).setText(R.id.item_share_tv, bean.name);
    }
}
