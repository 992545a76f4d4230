// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** Thumbnails are at most about half the screen width. */
    public static int getImageMaxEdge() {
        return (int) (0.515 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
