// Stands in for BaseRecyclerViewAdapterHelper 2.x: the row bean of a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
