/*
 * Shows audio effect entries as tiles holding a cover image and the music name. Each tile's height
 * is taken from the parent ViewGroup passed to the constructor, which is read again every time a
 * row is bound.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.db.MusicBean;

import app.share.LogUtils;
import app.ui.image.ImageLoader;

import java.util.List;

public class AudioEffectAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public static final String TAG = "AudioEffectAdapter";
    private ViewGroup parent;

    public AudioEffectAdapter(@Nullable List<MusicBean> data, ViewGroup parent) {
        super(R.layout.item_auddio_effect, data);
        this.parent = parent;
    }

    @Override
    public void convert(BaseViewHolder helper, MusicBean item) {
        LinearLayout layout_gift = helper.getView(R.id.layout_gift);
        // Reads the parent's current height on each bind. A 600px parent gives 300px tiles. Before
        // the parent has been laid out its height is 0, so the tiles get height 0.
        int h = parent.getHeight();
        LogUtils.d(TAG, "height = " + h);
        ViewGroup.LayoutParams layoutParams = layout_gift.getLayoutParams();
        layoutParams.height = h / 2;
        layout_gift.setLayoutParams(layoutParams);
        ImageView iv_audio_show = helper.getView(R.id.iv_audio_show);
        // Falls back to ic_gift_preload when imgUrl fails to load.
        ImageLoader.loadWithError(mContext,
                item.imgUrl, R.drawable.ic_gift_preload, iv_audio_show);

        helper.setText(R.id.tv_audio_name, item.musicName);
    }
}
