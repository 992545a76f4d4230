/*
 * Shows gifts as tiles with an image, a name and a whole-number price followed by the petal unit
 * string. The image URL is rewritten to its 360 size before loading.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.GiftBean;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class GiftShowAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftShowAdapter(Context context, List<GiftBean> data) {
        super(R.layout.item_gift_shop, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        ImageView iv_gift_show = helper.getView(R.id.iv_gift_show);
        // The 360-size URL is built from giftUrl, and ic_gift_preload covers a failed load.
        String imgUrl = ImageUrlHelper.toUrl360(item.giftUrl);
        ImageLoader.loadWithError(mContext, imgUrl,
                R.drawable.ic_gift_preload, iv_gift_show);
        // Concatenating with "" turns a null name into the text "null". The price is parsed as a
        // float and truncated, so "9.9" shows as 9 followed by the unit. A null price throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        helper.setText(R.id.tv_gift_name, "" + item.giftName)
                .setText(R.id.tv_gift_price, (int) (Float.parseFloat(item.giftPrice)) + mContext.getString(R.string.petal));
    }
}
