/*
 * Binds product cards for exchange: an image, a two-colored name-and-price line, label, stock and
 * remark, and an exchange button whose background turns grey when stock is zero. Button clicks go
 * to the adapter's child-click listener.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.NoteProductBean;
import com.melvovia.siyue.util.SpanUtils;

import app.ui.image.ImageLoader;

import java.util.List;

public class NoteProductAdapter extends BaseQuickAdapter<NoteProductBean.ProductListBean, BaseViewHolder> {

    public NoteProductAdapter(@Nullable List<NoteProductBean.ProductListBean> data) {
        super(R.layout.item_note_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NoteProductBean.ProductListBean item) {
        ImageView iv = helper.getView(R.id.iv_product);
        TextView tv = helper.getView(R.id.tv_product_name);
        ImageLoader.loadWithError(mContext, item.imgUrl, R.drawable.ic_load_none, iv);
        // SpanUtils builds one text in which the product name is red and the price text from
        // note_product_name is yellow.
        tv.setText(new SpanUtils().append(item.productName).setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append(mContext.getString(R.string.note_product_name, item.exchangeProductPrice))
                .setForegroundColor(mContext.getResources().getColor(R.color.yellow_bg)).create());

        helper.setText(R.id.tv_product_sign, "标签:" + item.label)
                .setText(R.id.tv_product_num, "数量:"+ item.stock)
                .setText(R.id.tv_product_remark, "备注:" + item.remark);
        TextView tv1 = helper.getView(R.id.tv_exchange_product);
        // On a view's first bind, its layout background is stored in a tag keyed by the button's
        // id, so it can be restored after a recycled view was greyed out.
        if (tv1.getTag(R.id.tv_exchange_product) == null) {
            tv1.setTag(R.id.tv_exchange_product, tv1.getBackground());
        }
        // Zero stock shows the grey background; any other stock restores the saved background.
        if (item.stock==0){
            tv1.setBackgroundResource(R.drawable.sp_grey_note_product);
        } else {
            tv1.setBackground((Drawable) tv1.getTag(R.id.tv_exchange_product));
        }
        helper.addOnClickListener(R.id.tv_exchange_product);
    }
}
