/*
 * Builds the list footer in code instead of inflating a layout: a 48dp FrameLayout holding three
 * centred grey labels stacked on top of each other. The labels are for loading, for a failed load
 * and for the end of the list. The three id getters tell the LoadMoreView base which label belongs
 * to which state.
 */
package app.common.core.ui.widget.recycler;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.melvovia.siyue.R;

/**
 * The app's list footer: "loading", "failed, tap to retry" or the end text, which is the view
 * R.id.tv_load_end so that a subclass can change its text in convert.
 */
public class CustomLoadMoreView extends LoadMoreView {
    /**
     * View.generateViewId runs once per process when the class loads, so the ids do not clash with
     * resource ids and are the same for every footer instance.
     */
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        // Converts 48dp to pixels: at density 3.0 the footer is 144 px tall.
        int height = (int) (48 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addText(root, LOADING_ID, "正在加载...");
        addText(root, FAIL_ID, "加载失败，点击重试");
        addText(root, R.id.tv_load_end, "没有更多了");
        return root;
    }

    private static void addText(FrameLayout root, int id, String text) {
        TextView tv = new TextView(root.getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getLayoutId() {
        // There is no layout resource; the footer views come from createView.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
