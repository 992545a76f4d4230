/*
 * Inflates the recommended-list header from its own layout for a SkinActivity, binds the search
 * row with ButterKnife, and starts SearchPrintActivity from that activity when the row is tapped;
 * getView() returns the inflated root.
 */
package com.melvovia.siyue.ui.main.holder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.SearchPrintActivity;

/**
 * @描述 首页推荐列表
 */
public class RecListHeaderHolder {
    @BindView(R.id.layout_search)
    public RelativeLayout mLayoutSearch;
    private View mView;
    private SkinActivity mActivity;

    public RecListHeaderHolder(SkinActivity context) {
        this.mActivity = context;
        initView();
    }

    private void initView() {
        // The null parent means the view carries no layout params until the caller attaches it to
        // a list.
        mView = View.inflate(mActivity, R.layout.layout_header_main_rec_adapter, null);
        ButterKnife.bind(this, mView);
    }

    public View getView() {
        return mView;
    }

    @OnClick(R.id.layout_search)
    public void onViewClicked() {
        mActivity.startActivity(new Intent(mActivity, SearchPrintActivity.class));
    }
}
