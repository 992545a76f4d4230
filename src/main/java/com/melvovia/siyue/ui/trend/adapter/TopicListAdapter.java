/*
 * Binds each topic to item_rec_topic. Every field falls back to an empty value and the label is
 * set both shown and hidden, because reused rows would otherwise keep the previous topic's text,
 * image or label.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TopicListBean;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

/**
 * The topic rows of the "more topics" screen: title, slogan, cover and the optional label.
 */
public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.TopicListData, BaseViewHolder> {

    public TopicListAdapter(@Nullable List<TopicListBean.TopicListData> data) {
        super(R.layout.item_rec_topic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicListBean.TopicListData item) {
        // The title is wrapped in the topic_area string only when present; an empty title shows
        // nothing.
        helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : mContext.getString(R.string.topic_area, item.title))
                .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
        // The cover is loaded at the 480 cover size; an empty imgUrl passes an empty address
        // through.
        ImageLoader.loadSafe(mContext, TextUtils.isEmpty(item.imgUrl) ? "" : ImageUrlHelper.toUrl480Cover(item.imgUrl),
                (ImageView) helper.getView(R.id.iv_topic_bac));
        ImageView ivLabel = helper.getView(R.id.iv_label);
        // GONE rather than invisible, so a row without a label gives it no space.
        if (TextUtils.isEmpty(item.labelUrl)) {
            ivLabel.setVisibility(View.GONE);
        } else {
            ImageLoader.loadSafe(mContext, item.labelUrl, ivLabel);
            ivLabel.setVisibility(View.VISIBLE);
        }
    }
}
