/*
 * Shows recommended topics as single-select tags and, on confirm, opens ReleaseTopicTrendActivity
 * with the chosen topic's title and id. initData requests the recommendations, and loadTopics
 * turns them into titles for the tag adapter. onViewClicked maps the selected tag position back
 * into topicList. The screen also listens on RxBus for FinishChooseTopicEvent and finishes itself
 * when one is posted.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.module.event.FinishChooseTopicEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseTopicActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;
    /**
     * topicList and topicTitles are filled in the same order, so a tag position is also an index
     * into topicList.
     */
    private List<TopicRecommendBean.ListBean> topicList;
    private ArrayList<String> topicTitles = new ArrayList<>();
    private TagAdapter<String> tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    public void initData() {
        // Limits the layout to one selected tag; this is set before the adapter exists.
        mFlowLayout.setMaxSelectCount(1);
        addDisposable(apiService.getTopicHomeRecommend()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyErrorHandling())
                .subscribeWith(new HttpObserver<TopicRecommendBean>() {
                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean) {
                        loadTopics(topicRecommendBean);
                    }
                }));
        mTvTitle.setText("选择话题");

        // Lets another screen close this one by posting FinishChooseTopicEvent on the default bus.
        addDisposable(RxBus.getDefault().toObservable(FinishChooseTopicEvent.class)
                .subscribeWith(new HttpObserver<FinishChooseTopicEvent>() {
                    @Override
                    public void onNext(FinishChooseTopicEvent event) {
                        finish();
                    }
                }));
    }

    private void loadTopics(TopicRecommendBean bean) {
        topicList = bean.list;
        if (bean != null && topicList != null) {
            for (TopicRecommendBean.ListBean topicBean : topicList) {
                topicTitles.add(topicBean.title);

            }
        }
        tagAdapter = new TagAdapter<String>(topicTitles) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) View.inflate(activity, R.layout.layout_flow, null);
                textView.setText(s);
                return textView;
            }
        };
        // An empty set makes the layout start with no tag selected.
        final Set<Integer> integerSet = new HashSet<>();
        tagAdapter.setSelectedList(integerSet);
        mFlowLayout.setAdapter(tagAdapter);
    }

    @OnClick({R.id.iv_return, R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_ensure:
                Set<Integer> selectSet = mFlowLayout.getSelectedList();
                // Drops any -1 entry so every remaining value can be used as a topicList index.
                selectSet.remove(-1);
                // With nothing selected the loop never runs and this newly built bean is what gets
                // checked; otherwise the last selected topic replaces it.
                TopicRecommendBean.ListBean selectedTopic = new TopicRecommendBean.ListBean();
                for (Integer integer : selectSet) {
                    selectedTopic = topicList.get(integer);
                }
                int topicId = selectedTopic.topicId;
                // A topicId of 0 counts as no choice, so the user is asked to pick a topic and
                // nothing is launched.
                if (topicId == 0) {
                    ToastUtils.showHint("请先选择一个你感兴趣的话题");
                    return;
                }
                ReleaseTopicTrendActivity.launch(activity, selectedTopic.title, topicId);
                break;
            default:
                break;
        }
    }
}
