/*
 * Binds home recommendation entries to one of two header layouts by item type, each with an image,
 * a title and an optional count badge. Tapping the image routes by redirectType. Type 2 opens
 * WebViewActivity with the item's URL, title, description and image. Type 3 opens the activity
 * named by redirectUrl, adding extras from a JSON parameter list. Any other type does nothing.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeRecBannerBean;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.ui.common.WebViewActivity;

import app.share.StringUtils;
import app.ui.image.ImageLoader;

import java.util.List;

public class HomeRecBannerAdapter extends BaseMultiItemQuickAdapter<HomeRecBannerBean.HomeRecBannerListBean, BaseViewHolder> {
    public HomeRecBannerAdapter(List<HomeRecBannerBean.HomeRecBannerListBean> data) {
        super(data);
        addItemType(0, R.layout.item_rec_header);
        addItemType(1, R.layout.item_rec_header2);
    }

    @Override
    public void convert(BaseViewHolder helper, final HomeRecBannerBean.HomeRecBannerListBean item) {
        ImageView imgRes = helper.getView(R.id.iv_res);
        TextView tvMsgNum = helper.getView(R.id.tv_msg_num);
        ImageLoader.loadSafe(mContext, item.imgUrl, imgRes);
        helper.setText(R.id.tv_name, item.title);
        // The badge appears only for a non-empty msgNum; the else branch hides it so a recycled
        // view doesn't keep an old count.
        if (!TextUtils.isEmpty(item.msgNum)) {
            tvMsgNum.setVisibility(View.VISIBLE);
            tvMsgNum.setText(item.msgNum);
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }
        imgRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int redirectType = item.redirectType;
                // 2: open a web page, 3: open an activity by class name
                if (2 == redirectType) {
                    WebViewActivity.startDetailed(mContext, item.redirectUrl, item.title, item.description, true, item.imgUrl, true);
                } else if (3 == redirectType) {
                    // Any Throwable from the class lookup, JSON parsing or starting the activity
                    // is caught and printed, so a bad redirect entry makes the tap do nothing
                    // instead of crashing.
                    try {
                        Class clazz = StringUtils.getClassByName(item.redirectUrl);
                        Intent intent = new Intent(mContext, clazz);
                        if (!TextUtils.isEmpty(item.param)) {
                            // param is parsed as a JSON array of key/value objects, and each entry
                            // becomes an intent extra; a repeated key overwrites the earlier
                            // value.
                            List<ParamBean> paramBeanList = JSON.parseArray(item.param, ParamBean.class);
                            if (paramBeanList != null && paramBeanList.size() > 0) {
                                for (ParamBean entity : paramBeanList) {
                                    intent.putExtra(entity.key, entity.value);
                                }
                            }
                        }
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        });


    }

}
