/*
 * Loads the complaint reasons from the server into ReasonAdapter and keeps the tapped row's index
 * in the adapter's selected field. On submit it sends the picked reason's text with the two
 * customer ids, session number and token taken from the launching intent. Dependencies are
 * injected in initWidget, and the views and click handler are bound through ButterKnife's
 * @BindView and @OnClick.
 */
package com.melvovia.siyue.ui.video.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AccusationConfigBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.base.secure.ToastUtils;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Complaint about a finished video call, opened from EvaluateActivity: the user picks one reason
 * and tv_right sends it with the call's session; RESULT_OK is returned on success.
 */
public class ComplainActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.complain_recycler)
    public RecyclerView mRcvList;
    /**
     * Filled by the createComponent().inject call in initWidget.
     */
    @Inject
    public RemoteRepository mRetrofitHelper;

    private ReasonAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_jb);
        mTvRight.setText(R.string.tx_submit_info);
        adapter = new ReasonAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Only one reason can be picked: a new tap replaces the old one, and the whole
                // list redraws to move the check mark.
                adapter.selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        mRcvList.setLayoutManager(new LinearLayoutManager(activity));
        mRcvList.setAdapter(adapter);
        addDisposable(apiService.getAccusationConfig()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<AccusationConfigBean>() {
                    @Override
                    public void onNext(AccusationConfigBean bean) {
                        // A null list leaves the empty list in place, so a submit then asks the
                        // user to pick a reason.
                        if (bean.accusationTypeText != null) adapter.setNewData(bean.accusationTypeText);
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            submit();
        }
    }

    private void submit() {
        // Catches both "nothing picked" (-1) and any index outside the current data.
        if (adapter.selected < 0 || adapter.selected >= adapter.getData().size()) {
            ToastUtils.show("请选择投诉原因!");
            return;
        }
        // The server receives the reason's text, not its index.
        String reason = adapter.getData().get(adapter.selected);
        // All four values come from the launching intent's extras; a missing extra is sent as
        // null.
        addDisposable(apiService.complainVideoSession(getIntent().getStringExtra("askCustomerId"),
                getIntent().getStringExtra("answerCustomerId"), reason,
                getIntent().getStringExtra("sessionNo"), getIntent().getStringExtra("sessionToken"))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        // Code 0 is success; any other code shows the server's message and keeps
                        // the screen open for another try.
                        if (response.getCode() == 0) {
                            ToastUtils.show(R.string.tx_has_submit_push);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }

    /** The reasons, one row each; the picked row shows its check mark. */
    public static class ReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Data index of the picked row, not counting headers; -1 means none.
         */
        public int selected = -1;

        public ReasonAdapter(List<String> data) {
            super(R.layout.item_complain_reason, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_reason, item)
                    .setVisible(R.id.iv_selected, helper.getAdapterPosition() - getHeaderLayoutCount() == selected);
        }
    }
}
