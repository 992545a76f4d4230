// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.business.recent.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Fills a recent-contact row: the views are found by their UIKit id names in the app's layout. */
public class CommonRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvUnread;
    protected TextView tvDatetime;

    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Looks every view up by resource name on each bind and formats the time with one fixed
     * pattern, where the UIKit's holder uses its own view ids and relative time text.
     */
    @Override
    public void convert(BaseViewHolder holder, RecentContact item, int position, boolean isScrolling) {
        View v = holder.itemView;
        tvNickname = find(v, "tv_nickname");
        tvMessage = find(v, "tv_message");
        tvUnread = find(v, "unread_number_tip");
        tvDatetime = find(v, "tv_date_time");
        // The name comes from the app's user-info provider, as the UIKit asks it.
        IUserInfoProvider provider = NimUIKit.getUserInfoProvider();
        NimUserInfo user = provider != null ? provider.getUserInfo(item.getContactId()) : NimUserInfoCache.getInstance().getUserInfo(item.getContactId());
        set(tvNickname, user != null && user.getName() != null ? user.getName() : item.getContactId());
        set(tvMessage, item.getContent() == null ? "" : item.getContent());
        set(tvDatetime, DateFormat.format("MM-dd HH:mm", item.getTime()));
        if (tvUnread != null) {
            tvUnread.setText(String.valueOf(item.getUnreadCount()));
            tvUnread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private static TextView find(View v, String name) {
        int id = v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
        return id == 0 ? null : (TextView) v.findViewById(id);
    }

    private static void set(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }
}
