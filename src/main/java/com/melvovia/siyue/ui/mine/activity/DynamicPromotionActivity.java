/*
 * Shows upcoming promoted dynamics in a highlighted TrendAdapter, loaded from getPromoteSoon and
 * listed newest-first. On creation it opens ChooseAdLocationActivity and finishes itself, yet
 * still builds the list and a one-time guide over the next button. Row taps show the scheduled
 * time, start a change flow whose result (REQUEST_CODE_CHANGE) reloads the list, or open
 * ChooseDynamicActivity to add one.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicPrepareBean;
import com.melvovia.siyue.module.bean.DynamicPromoteSoonBean;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广动态
 */
public class DynamicPromotionActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_back)
    public TextView mTvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.recycler_promotion)
    public RecyclerView mRecyclerPromotion;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    @BindView(R.id.btn_next)
    public Button mBtnNext;

    /**
     * Rows shown by the adapter. loadPromoteList clears and refills it.
     */
    private List<DynamicsEntity> dynamicList = new ArrayList<>();

    private TrendAdapter adapter;

    private View emptyView;

    /**
     * The row whose change flow was last opened.
     */
    private DynamicsEntity changingEntity;


    /**
     * Kept so the highlight's click handler can remove the overlay it belongs to.
     */
    private Controller guideController;

    /**
     * Tapping the highlighted next button removes the overlay and requests getDynamicPrepare. On
     * success it clicks mBtnNext, which opens ChooseDynamicActivity. The label with
     * setShowCounts(1) limits the guide to a single display.
     */
    private void showGuide(){
        HighlightOptions guideComponent = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideController.remove();
                        addDisposable(apiService.getDynamicPrepare()
                                .compose(RxSchedulers.applySchedulers())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicPrepareBean>() {

                                    @Override
                                    public void onNext(DynamicPrepareBean result) {
                                        mBtnNext.performClick();
                                    }
                                }));
                    }
                })
                .build();
        guideController = NewbieGuide.with(this)
                .setLabel("guide_dynamic") // 引导层的 Id
                .setShowCounts(1) // 显示次数
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mBtnNext, HighLight.Shape.ROUND_RECTANGLE, 30, 5, guideComponent)
                        .setLayoutRes(R.layout.guide_for_dynamic_ad))
                .show(); // 显示引导层
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_promotion;
    }

    @Override
    public void initData() {
        // finish() does not return, so the rest of initData still runs, starting the list request
        // and the guide.
        launchActivity(new Intent(activity, ChooseAdLocationActivity.class));
        finish();
        mTvTitle.setText(R.string.tx_buy_ad);
        mTvRight.setText(R.string.tx_buy_ad_history);

        mRecyclerPromotion.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter = new TrendAdapter(activity, dynamicList);
        mRecyclerPromotion.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        //设置高亮
        adapter.setHighlightMode(true);

        // Inflated against the recycler's parent without attaching. It appears only when handed to
        // the adapter for an empty answer.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mRecyclerPromotion.getParent(), false);

        loadPromoteList();

        showGuide();
    }

    public static final int REQUEST_CODE_CHANGE = 1111;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful change result carrying data reloads the list. A cancel or missing data
        // leaves it as is.
        if (requestCode==REQUEST_CODE_CHANGE&&resultCode==RESULT_OK){
            if (data!=null){
                String changeData = data.getStringExtra("data");
                DynamicsEntity newEntity=JSON.parseObject(changeData,DynamicsEntity.class);
                loadPromoteList();
            }

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // The row comes from the activity's adapter field, not the callback parameter.
        DynamicsEntity dynamicsEntity = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_promote_soon:
                // Shows the row's showTime in a one-button dialog.
                DialogUtils.showDialog(activity, "投放时间为" + dynamicsEntity.showTime, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.tv_change_promote:
                changingEntity = adapter.getItem(position);
                Intent intent = new Intent(activity, ChooseDynamicActivity.class);
                // The change flag and orderNo go to ChooseDynamicActivity. Its result returns
                // through onActivityResult with REQUEST_CODE_CHANGE.
                intent.putExtra("change", true);
                intent.putExtra("orderNo", dynamicsEntity.orderNum);
                launchActivityForResult(intent, REQUEST_CODE_CHANGE);
                break;
            case R.id.layout_add:
                launchActivity(new Intent(activity, ChooseDynamicActivity.class));
                break;
        }
    }

    private void loadPromoteList() {
        // Cleared before the request, so the list stays empty until the answer arrives.
        dynamicList.clear();
        addDisposable(apiService.getPromoteSoon()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DynamicPromoteSoonBean>() {

                    @Override
                    public void onNext(DynamicPromoteSoonBean result) {
                        if (result != null && result.dynamicPromoteSoonItemList != null && result.dynamicPromoteSoonItemList.size() > 0) {
                            for (int i = 0; i < result.dynamicPromoteSoonItemList.size(); i++) {
                                DynamicPromoteSoonBean.DynamicPromoteSoonItemListBean dynamicProList=result.dynamicPromoteSoonItemList.get(i);
                                // Copies the order number and show time onto each detail.
                                // Inserting at index 0 reverses server order: items A, B, C end up
                                // as C, B, A.
                                dynamicProList.dynamicDetailDto.setOrderNum(dynamicProList.orderNo);
                                dynamicProList.dynamicDetailDto.setPromoteTime(dynamicProList.showTime);
                                dynamicList.add(0,dynamicProList.dynamicDetailDto);
                            }
                            adapter.setNewData(dynamicList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null or empty answer shows the empty view instead.
                            adapter.setEmptyView(emptyView);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_title_back)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onRightClicked() {
        launchActivity(new Intent(activity, DynamicPromotionHistoryActivity.class));
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        launchActivity(new Intent(activity, ChooseDynamicActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reattaches the top audio bar to the player and redraws the rows with their
        // current state.
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
