/*
 * Callback that receives the position of a clicked item.
 */
package com.melvovia.siyue.widget.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
