/*
 * Shows a paginated list of the user's mass private-message drafts, and lets each draft be sent to
 * everyone, sent to chosen recipients, or deleted. The user can also add a new draft or open the
 * send history. initData wires the adapter to sendList and starts two independent requests:
 * loadGroupIMList("0") for the first page and loadGroupIMTips for tipsBean. The string "0" marks a
 * first-page request everywhere. Later pages pass the id of the last loaded item as a cursor.
 * tipsBean drives the send-to-all confirm text, the recipient-selection screen, the add-screen
 * hint and the footer text; where it is missing, the action re-requests it instead of going ahead.
 * The add screen is started with request code 31, and a RESULT_OK return reloads the first page.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.GroupIMListBean;
import com.melvovia.siyue.module.bean.GroupIMTipsBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.SendGroupIMBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.GroupIMAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.common.core.ui.widget.recycler.CustomLoadMoreView;
import app.share.DialogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 群发私信 界面
 */
public class GroupIMActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.iv_add_im)
    public ImageView mIvAddIM;
    @BindView(R.id.rcv_group_im)
    public RecyclerView mRcvGroupIm;
    /**
     * Backing list shared with the adapter, which is built over this same instance. It is
     * therefore changed in place and followed by notifyDataSetChanged; it is never reassigned.
     */
    private List<SendGroupIMBean> sendList;
    private GroupIMAdapter adapter;
    private ApiService apiService;
    private CustomLoadMoreView loadMoreView;
    /**
     * Filled by loadGroupIMTips and null until that request's onNext runs. It is assigned whatever
     * data comes back, even when the response code is nonzero.
     */
    private GroupIMTipsBean tipsBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_im;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_group_im_title);
        mTvRight.setText(R.string.tx_group_im_history);
        mTvRight.setVisibility(View.VISIBLE);
        mIvAddIM.setVisibility(View.VISIBLE);
        sendList = new ArrayList<>();
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(activity));
        // sendList must exist before this line, because the adapter keeps a reference to it rather
        // than a snapshot.
        adapter = new GroupIMAdapter(sendList);
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        //服务类
        apiService = MsApplication.getAppComponent().getApiService();

        // Retrying from the failure layout always restarts from the first page.
        mLoadingStatusLayout.setOnFiledListener(() -> loadGroupIMList("0"));
        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        // Replaces the end-of-list footer text with bottomCopyWriting once the tips have arrived;
        // until then the default CustomLoadMoreView text stays.
        loadMoreView = new CustomLoadMoreView() {
            @Override
            public void convert(BaseViewHolder holder) {
                super.convert(holder);
                if (null!=tipsBean && !TextUtils.isEmpty(tipsBean.bottomCopyWriting)){
                    holder.setText(R.id.tv_load_end,tipsBean.bottomCopyWriting);
                }
            }
        };
        adapter.setLoadMoreView(loadMoreView);
        //加载数据
        loadGroupIMList("0");
        // Runs in parallel with the list request, so the list can render before tipsBean is set;
        // that is why the footer and the click handlers check tipsBean for null.
        loadGroupIMTips();
    }

    /**
     * 获取列表数据
     */
    private void loadGroupIMList(String lastId) {
        // lastId "0" loads the first page; any other value is the id of the last item in sendList.
        // On a transport error, a first-page failure takes over the screen with a retry action,
        // while a later page only puts the footer into its failed state.
        addDisposable(apiService.getCanGroupImContentList(lastId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<GroupIMListBean>>() {
                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        if ("0".equals(lastId)) {
                            mLoadingStatusLayout.setLoadingFailed(exception.getDisplayMessage(), R.drawable.ic_erro_net);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(HttpResponse<GroupIMListBean> response) {
                        // Marked as success for every response. A nonzero code leaves the list
                        // untouched and, for a follow-up page, marks the footer as failed.
                        mLoadingStatusLayout.setSuccess();
                        if (0 != response.getCode() && !"0".equals(lastId)) {
                            adapter.loadMoreFail();
                        }
                        if (0 == response.getCode()) {
                            GroupIMListBean listBean = response.getData();
                            if (null != listBean) {
                                List<SendGroupIMBean> list = listBean.historyList;
                                // A first page counts as empty when totalCount is 0 or the list is
                                // null or empty. In that case a dialog offers to add content
                                // (request code 31, which onActivityResult reloads on success) or
                                // to cancel, which closes this screen.
                                if ("0".equals(lastId)) {
                                    //第一次请求
                                    if (0 == listBean.totalCount || null == list || list.size() == 0) {
                                        DialogUtils.showTitleDialog(activity, getString(R.string.tx_warm_tip), getString(R.string.tx_no_group_content),
                                                getString(R.string.tx_add), (dialog, which) -> {
                                                    activity.startActivityForResult(new Intent(activity, GroupIMAddActivity.class), 31);
                                                    dialog.dismiss();
                                                }, getString(R.string.cancel), (dialog, which) -> {
                                                    dialog.dismiss();
                                                    activity.finish();
                                                });
                                    } else {
                                        // A first page replaces the current content, so reloading
                                        // after an add does not duplicate items.
                                        sendList.clear();
                                        sendList.addAll(list);
                                        adapter.loadMoreComplete();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    //加载更多
                                    if (null != list && list.size() > 0) {
                                        sendList.addAll(list);
                                        adapter.loadMoreComplete();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }
                        }
                    }

                }));
    }

    /**
     * 提交群发私信发布
     */
    private void submitGroupIMPush(String groupImId) {
        // Asks the server to send the draft with this id to everyone. Only a toast reports the
        // outcome; the list is left as it is.
        addDisposable(apiService.sendGroupIm(groupImId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {

                    @Override
                    public void onNext(HttpResponse<Object> dataHttpResponse) {
                        if (0 == dataHttpResponse.getCode()) {
                            ToastUtils.show(getString(R.string.tx_has_submit_push));
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to the toast.
                            ToastUtils.show("" + dataHttpResponse.getMessage());
                        }
                    }
                }));
    }

    /**
     * 删除私信
     */
    private void deleteGroupIM(String id, final int position) {
        // position is captured at click time, and the item is removed only after the server
        // reports code 0; on any other code the list is unchanged.
        addDisposable(apiService.deleteGroupIm(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {

                    @Override
                    public void onNext(HttpResponse<Object> dataHttpResponse) {
                        if (0 == dataHttpResponse.getCode()) {
                            sendList.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show("" + dataHttpResponse.getMessage());
                        }
                    }
                }));
    }

    /**
     * 加载群发私信配置提示语句
     */
    private void loadGroupIMTips() {
        // Also called from the click handlers when the tips they need are missing. Once it
        // succeeds, the next tap on that button can proceed.
        addDisposable(apiService.getGroupImHome()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<GroupIMTipsBean>>() {
                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<GroupIMTipsBean> response) {
                        // Stored before the code check, so data returned with a nonzero code is
                        // still kept.
                        tipsBean = response.getData();
                        if (0 != response.getCode()) {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the id of the last loaded item as the cursor, for example the id of the 20th item
        // after one page of 20. When sendList is empty, no request is made.
        if (sendList.size() > 0) {
            loadGroupIMList(sendList.get(sendList.size() - 1).id);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SendGroupIMBean item = sendList.get(position);
        // Items with checkStatus 1 block every child button, including delete, and show a toast
        // instead.
        if (item.checkStatus == 1) {
            ToastUtils.show(getString(R.string.tx_reviewing));
            return;
        }
        switch (view.getId()) {
            case R.id.tv_preview:
                // Without sendAllTips no confirm dialog is shown; the tips are fetched again and
                // the user has to tap again.
                if (null != tipsBean && !TextUtils.isEmpty(tipsBean.sendAllTips)) {
                    showPushConfirm(item.id);
                } else {
                    loadGroupIMTips();
                }
                break;
            case R.id.tv_del:
                deleteGroupIM(item.id, position);
                break;
            case R.id.tv_send_to_sel:
                //检测是否是VIP
                addDisposable(apiService.getMyVip()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<MyVipBean>() {

                            @Override
                            public void onNext(MyVipBean bean) {
                                if ("1".equals(bean.vipStatus)) {//VIP
                                    // The recipient-selection screen receives the tip text as
                                    // "sendTips" and the draft id as "sendId"; without
                                    // sendAppointTips the tips are fetched again instead.
                                    if (null!=tipsBean && !TextUtils.isEmpty(tipsBean.sendAppointTips)){
                                        Intent intent = new Intent(activity, SelSendGroupIMActivity.class);
                                        intent.putExtra("sendTips", ""+tipsBean.sendAppointTips);
                                        intent.putExtra("sendId", item.id);
                                        startActivity(intent);
                                    }else {
                                        loadGroupIMTips();
                                    }
                                } else {//不是VIP
                                    DialogUtils.showDialog(activity, getString(R.string.tx_only_for_vip),
                                            getString(R.string.ok), (dialog, which) -> dialog.dismiss(),
                                            getString(R.string.open_vip), (dialog, which) -> {
                                                dialog.cancel();
                                                launchActivity(new Intent(activity, VipActivity.class));
                                            });
                                }
                            }

                            @Override
                            public void onError(ApiException exception) {
                                super.onError(exception);
                                ToastUtils.showError(exception.getDisplayMessage());
                            }
                        }));

                break;
        }
    }

    @OnClick({R.id.iv_return, R.id.iv_add_im, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_add_im:
                Intent intent = new Intent(activity, GroupIMAddActivity.class);
                // The hint is passed only when it is non-empty; otherwise GroupIMAddActivity keeps
                // its layout hint.
                if (null!=tipsBean && !TextUtils.isEmpty(tipsBean.contentCopyWriting)){
                    intent.putExtra("edt_hint", tipsBean.contentCopyWriting);
                }
                // Request code 31 must match the check in onActivityResult, or a successful add
                // will not reload the list.
                activity.startActivityForResult(intent, 31);
                break;
            case R.id.tv_right:
                startActivity(new Intent(activity, GroupIMRecordActivity.class));
                break;
        }
    }

    //展示群发私信发布确认框
    private void showPushConfirm(String id) {
        // Reached only after tipsBean.sendAllTips was checked as non-empty. Agreeing submits and
        // dismisses, declining only dismisses, and the back key can also cancel the dialog.
        DialogUtils.showDialog(activity, "" + tipsBean.sendAllTips, getString(R.string.tx_agree_it),
                (dialog, which) -> {
                    submitGroupIMPush(id);
                    dialog.dismiss();
                }, getString(R.string.tx_not_agree_it), (dialog, which) -> dialog.dismiss()).setCancelable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupIMAddActivity sets RESULT_OK only after the server accepts the content, so only a
        // real add triggers a reload from the first page.
        if (RESULT_OK == resultCode && 31 == requestCode) {
            loadGroupIMList("0");
        }
    }


}
