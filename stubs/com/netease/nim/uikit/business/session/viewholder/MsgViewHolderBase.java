// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A message row: the content layout of the subclass goes into the row's view, then is bound. */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected IMMessage message;
    protected Context context;
    protected View view;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * These backgrounds are never applied in this stub, unlike the UIKit, which sets the left or
     * right one on the message content according to the message's direction.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        if (view == null) {
            view = holder.itemView;
            context = view.getContext();
            if (view instanceof ViewGroup) LayoutInflater.from(context).inflate(getContentResId(), (ViewGroup) view, true);
            inflateContentView();
        }
        message = data;
        bindContentView();
    }
}
