/*
 * Lists chat theme strings, showing each one as the text of tv_chat_theme in an item_chat_theme
 * row.
 */
package com.melvovia.siyue.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import java.util.List;

/**
 * 主题adapter
 */
public class ChatThemeAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ChatThemeAdapter(List<String> themeList) {
        super(R.layout.item_chat_theme,themeList);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_chat_theme, item);
    }

}
