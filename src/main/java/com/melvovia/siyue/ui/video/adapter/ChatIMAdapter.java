package com.melvovia.siyue.ui.video.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MsgLiveBean;

import java.util.List;

/**
 * The chat lines shown over a running call: the sender label (or the system label) and the text.
 */
public class ChatIMAdapter extends BaseQuickAdapter<MsgLiveBean, BaseViewHolder> {

    public ChatIMAdapter(@Nullable List<MsgLiveBean> data) {
        super(R.layout.item_live_chat, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MsgLiveBean item) {
        helper.setText(R.id.tv_chat_name, item.msgName)
                .setText(R.id.tv_chat_msg, item.msgShow);
    }
}
