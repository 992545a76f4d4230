/*
 * Holds a tag list and a set of checked positions for a TagFlowLayout. The layout builds one view
 * per item through getView, reads and rewrites the checked set through getPreCheckedList, and
 * rebuilds itself when notifyDataChanged runs the callback it registered.
 */
package com.melvovia.siyue.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout and the positions checked in it.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private Runnable mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A given list is kept as is, not copied, so edits to it appear after notifyDataChanged;
        // null gives an empty list.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getData() {
        return mTagDatas;
    }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * Replaces the checked positions (duplicates collapse in the set, and null clears them) and
     * notifies, so an attached layout rebuilds with those positions checked.
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    public void clearSelectData() {
        setSelectedList(new HashSet<Integer>());
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.run();
        }
    }

    void setOnDataChangedListener(Runnable listener) {
        mOnDataChangedListener = listener;
    }
}
