package com.melvovia.siyue.ui.trend.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;

public class HotTrendActivity extends SimpleActivity {

  @BindView(R.id.tv_title)
  public TextView mTvTitle;

  @Override public int getLayoutId() {
    return R.layout.activity_hot_trend;
  }

  @Override public void initData() {
    // Only the title is set here. This class loads no data and handles just the back button.
    mTvTitle.setText(getString(R.string.hot_dynamic));
  }

  @OnClick(R.id.iv_return)
  public void onViewClicked() {
    finish();
  }
}
