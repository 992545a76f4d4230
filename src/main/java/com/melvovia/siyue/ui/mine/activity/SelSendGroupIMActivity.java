/*
 * Lists the current customer's fans so the user can pick up to 99 of them and send them a group
 * IM. initData sets up the list, reads sendTips and sendId from the intent and starts loadPage.
 * loadPage fetches pages of 100, one after another, until a page comes back empty; it then gives
 * each entry a head letter, sorts by it and refreshes the adapter. Taps toggle each entry's follow
 * flag, which serves as the selection mark, and keep selectedCount in step with those flags. The
 * side bar scrolls to the first entry of a letter, and the send button confirms with sendTips
 * before sendGroupIm posts the chosen ids.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.GroupIMSend;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.SelFansAdapter;
import app.share.LogUtils;
import com.melvovia.siyue.widget.hintsidebar.HintSideBar;
import com.melvovia.siyue.widget.hintsidebar.SideBar;
import com.melvovia.siyue.widget.hintsidebar.Utils;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择用户发送群发IM页面
 */
public class SelSendGroupIMActivity extends SimpleActivity implements SideBar.OnChooseLetterChangedListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.hintSideBar)
    public HintSideBar mHintSideBar;

    private SelFansAdapter selFansAdapter;

    /**
     * Filled page by page by loadPage and sorted once after the last page. onItemClick and
     * findLetterPosition treat indexes into this list as list positions.
     */
    public List<HomeListBean.HomeDataDtosBean> friends = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, and onNext increments it after every response before
     * deciding whether to continue.
     */
    public int page = 1;

    private String sendTips;
    private String sendId;

    /**
     * Puts '#' entries after all others and orders the rest by the char value of headLetter. For
     * example, 'A' comes before 'B' and 'Z' before '#'; two '#' entries compare equal.
     */
    public Comparator<HomeListBean.HomeDataDtosBean> letterComparator = new Comparator<HomeListBean.HomeDataDtosBean>() {
        @Override
        public int compare(HomeListBean.HomeDataDtosBean o1, HomeListBean.HomeDataDtosBean o2) {
            char letter1 = o1.headLetter;
            char letter2 = o2.headLetter;
            if (letter1 == '#') {
                //如果第一个字母为#
                if (letter2 == '#') {
                    return 0;
                }
                return 1;
            } else {
                //如果第一个字母是汉字或者英文字母
                if (letter2 == '#') {
                    return -1;
                }
                if (letter2 > letter1) {
                    return -1;
                } else if (letter2 == letter1) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    };

    @BindView(R.id.btn_send)
    public Button mBtnSend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_fans_groupim;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.tx_sel_send_im_group));
        layoutManager = new LinearLayoutManager(activity);
        mRcvList.setLayoutManager(layoutManager);
        selFansAdapter = new SelFansAdapter(friends);
        mRcvList.setAdapter(selFansAdapter);
        mRcvList.clearAnimation();
        // The adapter is notified only after the last page arrives, so the list stays empty until
        // then.
        loadPage(1);
        mHintSideBar.setOnChooseLetterChangedListener(this);
        selFansAdapter.setOnItemClickListener(this);
        // Hidden until at least one entry is selected; onItemClick shows it again.
        mBtnSend.setVisibility(View.GONE);
        Intent intent = getIntent();
        sendTips = intent.getStringExtra("sendTips");
        sendId = intent.getStringExtra("sendId");
    }


    @Override
    public void onChooseLetter(String s) {
        // Expects a non-empty string, and only its first char is matched. An unknown letter gives
        // -1 and leaves the scroll position unchanged.
        int position = findLetterPosition(s.charAt(0));
        if (position == -1) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {

    }

    /**
     * Returns 0 for the two top symbols. Otherwise it returns the index of the first entry whose
     * headLetter matches, which is the start of that letter's block because friends is sorted, or
     * -1 if none matches.
     */
    private int findLetterPosition(char letter) {
        if (letter == '↑' || letter == '☆') { //如果是点击顶部
            return 0;
        }
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).headLetter == letter) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Matches by customerId with equals, so the ids in dtosBeans must be non-null.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> dtosBeans, HomeListBean.HomeDataDtosBean bean) {
        for (HomeListBean.HomeDataDtosBean dtosBean : dtosBeans) {
            if (dtosBean.customerId.equals(bean.customerId)) {
                return true;
            }
        }
        return false;
    }


    private void loadPage(int page) {
        //刷新好友的数据
        addDisposable(MsApplication.getAppComponent().getDataRepository().getFansList(
                MsApplication.customerId,
                page, 100)
                .subscribeWith(new HttpObserver<HomeListBean>(activity) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showError(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(HomeListBean homeDataBean) {
                        // Incremented even for the empty page that ends the loop, so after N
                        // non-empty pages it holds N + 2.
                        ++SelSendGroupIMActivity.this.page;
                        if (null != homeDataBean && null != homeDataBean.homeDataDtos && homeDataBean.homeDataDtos.size() > 0) {
                            // Duplicate customerIds are dropped only within this page; an id that
                            // also appeared on an earlier page is still added again.
                            List<HomeListBean.HomeDataDtosBean> temps = new ArrayList<>();
                            for (HomeListBean.HomeDataDtosBean dtosBean : homeDataBean.homeDataDtos) {
                                if (!containsCustomer(temps, dtosBean)) {
                                    temps.add(dtosBean);
                                }
                            }
                            friends.addAll(temps);
                            // Requests the next page from inside the callback, so pages are
                            // fetched strictly one after another.
                            loadPage(SelSendGroupIMActivity.this.page);
                        } else {
                            // Head letters and sorting are applied once, over all pages. follow is
                            // cleared so that no entry starts selected, which matches a
                            // selectedCount of 0.
                            if (friends.size() > 0) {
                                for (HomeListBean.HomeDataDtosBean dataDtosBean : friends) {
                                    dataDtosBean.headLetter = Utils.getHeadChar(dataDtosBean.nickName);
                                    dataDtosBean.follow = false;
                                }
                                Collections.sort(friends, letterComparator);
                                selFansAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                //确定发送
                if (selectedCount > 0) {
                    // Only the agree button sends; the other button just closes the dialog, and
                    // the dialog can also be cancelled.
                    DialogUtils.showConfirmDialog(activity, sendTips, getString(R.string.tx_agree_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendGroupIm();
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_not_agree_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true);
                }
                break;
        }
    }

    /**
     * Collects the customerId of every entry whose follow flag is set, in the sorted list order.
     */
    private void sendGroupIm() {
        List<String> selIds = new ArrayList<>();
        StringBuilder selIdBuilder = new StringBuilder();
        for (HomeListBean.HomeDataDtosBean bean : friends) {
            if (bean.follow) {
                selIdBuilder.append(bean.customerId).append(",");
                selIds.add(bean.customerId);
            }
        }
        // The comma-joined string is only logged, with its trailing comma cut off; the request
        // itself carries the id list.
        String selStr = selIdBuilder.toString();
        if (selStr.length() > 0) {
            LogUtils.debug(selStr.substring(0, selStr.length() - 1) + "==========");
        }
        addDisposable(apiService.sendAppointGroupIm(new GroupIMSend(sendId, selIds))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        // Code 0 means accepted and closes the screen. Any other code shows the
                        // server message and keeps the selection.
                        if (objectHttpResponse.getCode() == 0) {
                            ToastUtils.show(getString(R.string.tx_has_submit_push));
                            finish();
                        } else {
                            ToastUtils.show(objectHttpResponse.getMessage());
                        }
                    }
                }));
    }

    /**
     * Number of entries with follow set; onItemClick keeps it in step and caps new selections at
     * 99.
     */
    public int selectedCount = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeListBean.HomeDataDtosBean bean = friends.get(position);
        boolean selected = bean.follow;
        // Only new selections are capped. With 99 already chosen, tapping an unselected entry
        // shows a toast and changes nothing, while tapping a selected one still drops the count to
        // 98.
        if (!selected) {
            if (selectedCount >= 99) {
                ToastUtils.showRes(R.string.tx_max_sel);
                return;
            }
        }
        bean.follow = !selected;
        if (bean.follow) {
            ++selectedCount;
        } else {
            --selectedCount;
        }
        mBtnSend.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        // The count fills the placeholder of the string resource as text.
        mBtnSend.setText(String.format(getString(R.string.tx_send_cnt_im), selectedCount + ""));
        // Rebinds only the tapped row so it shows its new state.
        selFansAdapter.notifyItemChanged(position);
    }
}
