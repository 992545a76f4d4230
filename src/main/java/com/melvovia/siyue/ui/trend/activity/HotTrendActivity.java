/*
 * Loads the hot dynamics once from apiService and shows them in a grid with no paging or refresh,
 * opening a dynamic's detail page on tap. The adapter starts with an empty list that the response
 * replaces.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.ArrayList;

public class HotTrendActivity extends SimpleActivity {

  @BindView(R.id.tv_title)
  public TextView mTvTitle;

  @Override public int getLayoutId() {
    return R.layout.activity_hot_trend;
  }

  /** The hot trends of the feed's header (reached from its "more"), three a row; a tap opens one. */
  @Override public void initData() {
    mTvTitle.setText(getString(R.string.hot_dynamic));
    RecyclerView list = findViewById(R.id.recycler_hot_trend);
    list.setLayoutManager(new GridLayoutManager(this, 3));
    final BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter =
        new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, new ArrayList<HotDynamicList.DynamicHotListBean>()) {
          @Override
          public void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
            // dynamic type 2 is an audio dynamic
            helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
            ImageView view = helper.getView(R.id.item_iv_hot_dynamic);
            // The photo goes through ImageUrlHelper.toUrl480, and ic_load_none is passed as
            // loadWithError's drawable argument.
            ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl480(item.photo), R.drawable.ic_load_none, view);
          }
        };
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter a, View view, int position) {
        // Reads the item through the captured adapter, so the id comes from the list set by the
        // latest response.
        TrendDetailActivity.launchTrendDetail(activity, adapter.getItem(position).dynamicId, 1);
      }
    });
    list.setAdapter(adapter);
    // A single request fills the grid; there is no retry, and on error the grid stays empty.
    addDisposable(apiService.getHotDynamicList().compose(RxSchedulers.ioMain())
        .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HotDynamicList>() {
          @Override
          public void onNext(HotDynamicList hotDynamicList) {
            // Replaces the initial empty list with the server's hot list in one step.
            adapter.setNewData(hotDynamicList.dynamicHotList);
          }
        }));
  }

  @OnClick(R.id.iv_return)
  public void onViewClicked() {
    finish();
  }
}
