// Stands in for BaseRecyclerViewAdapterHelper 2.x: the default load-more footer, built in code
// (the library's own layout is not here).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING = View.generateViewId(), FAIL = View.generateViewId(),
            END = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        String[] texts = {"正在加载…", "加载失败，点击重试", "没有更多数据"};
        int[] ids = {LOADING, FAIL, END};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = new TextView(parent.getContext());
            tv.setId(ids[i]);
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv, new FrameLayout.LayoutParams(-1, -1));
        }
        return root;
    }

    @Override
    public int getLayoutId() {
        // 0 in this stub, unlike the library, which returns its own footer layout resource; the
        // footer comes from createView instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return END;
    }
}
