/*
 * Loads each image URL in the list into an ImageView, choosing one of three size variants from the
 * picType fixed at construction.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class TrendPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    // selects which image size variant is loaded
    private int picType;

    /**
     * picType is stored once and applies to every row the adapter binds.
     */
    public TrendPicAdapter(int layoutResId, @Nullable List<String> data, int picType) {
        super(layoutResId, data);
        this.picType = picType;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageView ivPic = holder.getView(R.id.item_trend_pic_iv);
        // 1 loads the 720 cover, 2 the 480 cover and 3 the 360 variant; any other picType loads
        // nothing, so the ImageView keeps its previous content.
        switch (picType) {
            case 1:
                ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl720Cover(item),
                        R.drawable.ic_load_none, ivPic);
                break;
            case 2:
                ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl480Cover(item),
                        R.drawable.ic_load_none, ivPic);
                break;
            case 3:
                ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(item),
                        R.drawable.ic_load_none, ivPic);
                break;
            default:
        }
    }

}
