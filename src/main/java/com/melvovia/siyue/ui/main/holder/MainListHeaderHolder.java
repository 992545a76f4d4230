/*
 * Inflates a list header from the main header layout with a Context, binds its search row through
 * ButterKnife, and opens SearchPrintActivity when that row is tapped; callers add the View from
 * getView() to their list.
 */
package com.melvovia.siyue.ui.main.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.SearchPrintActivity;

/**
 * @描述 首页列表
 */
public class MainListHeaderHolder {
    private View mView;
    private Context mContext;
    @BindView(R.id.layout_search)
    public RelativeLayout mLayoutSearch;

    public MainListHeaderHolder(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.layout_header_main_adpter, null);
        // Binding has to follow inflation, because ButterKnife finds layout_search inside mView
        // and attaches the click handler there.
        ButterKnife.bind(this, mView);
    }

    public View getView() {
        return mView;
    }

    @OnClick(R.id.layout_search)
    public void onViewClicked() {
        mContext.startActivity(new Intent(mContext, SearchPrintActivity.class));
    }
}
