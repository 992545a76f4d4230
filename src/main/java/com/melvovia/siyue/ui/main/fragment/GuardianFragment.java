/*
 * Loads one customer's watch list through the app component's data repository and shows it in a
 * vertical list. The customer id comes from the arguments set by newInstance; lazyLoad reads it
 * and builds the adapter, then reload requests the list. toItems reshapes the server order into
 * one podium row plus ranked rows, and an empty result leaves the adapter's empty view showing.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.adapter.GuardianCustomerAdapter;

import app.data.remote.observer.HttpObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The guardians of one customer, most guard charms first: the first three on the podium row,
 * the rest ranked below it.
 */
public class GuardianFragment extends SimpleFragment {
    @BindView(R.id.guard_recycler)
    public RecyclerView mGuardRecycler;

    private GuardianCustomerAdapter adapter;
    private String customerId;

    public static GuardianFragment newInstance(String customerId) {
        GuardianFragment fragment = new GuardianFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guardian;
    }

    @Override
    public void lazyLoad() {
        // Without arguments customerId stays null and reload does nothing.
        customerId = getArguments() == null ? null : getArguments().getString("customerId");
        adapter = new GuardianCustomerAdapter(new ArrayList<>());
        mGuardRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mGuardRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_list_empty);
        reload();
    }

    /** Asks for the list again; does nothing before the view is set up. */
    public void reload() {
        if (adapter == null || customerId == null) {
            return;
        }
        addDisposable(MsApplication.getAppComponent().getDataRepository().getWatchList(customerId)
                .subscribeWith(new HttpObserver<WatchListBean>() {
                    @Override
                    public void onNext(WatchListBean bean) {
                        // setNewData replaces the rows, so repeated reloads do not stack.
                        adapter.setNewData(toItems(bean.beWatchDtoList));
                    }
                }));
    }

    /** One podium row for places 1 to 3 (empty places stay blank), then one row per later place. */
    private static List<WatchListBean.GuardianItem> toItems(List<WatchListBean.BeWatchDtoListBean> list) {
        List<WatchListBean.GuardianItem> items = new ArrayList<>();
        // A null or empty list yields no rows, leaving the empty view.
        if (list == null || list.isEmpty()) {
            return items;
        }
        WatchListBean.GuardianItem podium = new WatchListBean.GuardianItem();
        podium.itemType = 1;
        podium.top1 = list.get(0);
        // E.g. two guardians: top1 and top2 are real and top3 is a fresh empty bean, not null.
        podium.top2 = list.size() > 1 ? list.get(1) : new WatchListBean.BeWatchDtoListBean();
        podium.top3 = list.size() > 2 ? list.get(2) : new WatchListBean.BeWatchDtoListBean();
        items.add(podium);
        // From the fourth guardian on, each row copies only the view dto, anonymity flag and watch
        // count; itemType is not set here.
        for (int i = 3; i < list.size(); i++) {
            WatchListBean.BeWatchDtoListBean src = list.get(i);
            WatchListBean.GuardianItem item = new WatchListBean.GuardianItem();
            item.customerCommonViewDto = src.customerCommonViewDto;
            item.isAnonymous = src.isAnonymous;
            item.watchNum = src.watchNum;
            items.add(item);
        }
        return items;
    }
}
