/*
 * Shows one image per string in the list, passing each through ImageUrlHelper.toUrl360 and using
 * the gift-list item layout. A load failure shows ic_load_none.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class VisitedMainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VisitedMainAdapter(List<String> giftList) {
        super(R.layout.item_gift_list, giftList);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        ImageView giftIv = helper.getView(R.id.iv_gift);
        ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(item), R.drawable.ic_load_none, giftIv);
    }
}
