/*
 * Fills classroom list rows in the item_hk_classroom_msg layout. For each row it loads the cover
 * image into the photo view and shows the title, the body text and the start time.
 */
package com.melvovia.siyue.ui.msg.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ClassroomList;

import app.ui.image.ImageLoader;

import java.util.List;

public class HKClassRoomAdapter extends BaseQuickAdapter<ClassroomList.ClassRoomInfoBean, BaseViewHolder> {

    public HKClassRoomAdapter(@Nullable List<ClassroomList.ClassRoomInfoBean> data) {
        super(R.layout.item_hk_classroom_msg, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassroomList.ClassRoomInfoBean item) {
        ImageView coverImageUrl = helper.getView(R.id.iv_item_photo);
        ImageLoader.loadSafe(mContext, item.coverImageUrl, coverImageUrl);
        // startTime is turned into text by string concatenation, so it appears as stored, with no
        // date formatting.
        helper.setText(R.id.tv_title, item.coverTitle)
                .setText(R.id.tv_content, item.coverContent)
                .setText(R.id.tv_top_time, item.startTime + "");
    }
}
