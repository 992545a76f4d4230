/*
 * Extends the recent contacts list with an extra row type and a lookup of marked accounts held in
 * markMap.
 */
package com.melvovia.siyue.ui.msg.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovia.siyue.R;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import msg.holder.RecentContactViewHolder;

import java.util.HashMap;
import java.util.List;

public class MyRecentContactsAdapter extends RecentContactAdapter {

    public HashMap<String, Integer> markMap;

    public MyRecentContactsAdapter(RecyclerView recyclerView, List<RecentContact> items) {
        super(recyclerView, items);
        // Registers view type 1 with its own layout and RecentContactViewHolder.
        addItemType(1, R.layout.nim_recent_contact_list_item2, RecentContactViewHolder.class);
    }

    /**
     * Returns false when no map has been set; otherwise returns true only if the account is a key,
     * whatever its value.
     */
    public boolean hasMark(String account) {
        return markMap != null && markMap.containsKey(account);
    }

    public void setMarkMap(HashMap<String, Integer> markMap) {
        this.markMap = markMap;
    }
}
