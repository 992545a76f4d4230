/*
 * Lists the user's saved addresses and, when started through launchForResult with isChoose true,
 * returns the tapped address to the caller as a JSON string under "address" with RESULT_OK.
 * initData builds the adapter and fetches getAddressList, attaching the item and edit listeners
 * only when the list is non-empty. The right title action opens EditOrAddAddressActivity for a new
 * address and tv_edit opens it for an existing one; onStart calls initData again on each start
 * after the first.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MyAddressBean;
import com.melvovia.siyue.module.bean.PostAddressBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.AddressAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.util.List;

public class AddressActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.address_recycler)
    public RecyclerView mAddressRecycler;
    /**
     * Read from the "isChoose" extra with false as default, so a plain launch only browses and
     * item taps do nothing.
     */
    private boolean mIsChoose;

    private AddressAdapter mAdapter;
    private List<PostAddressBean> mAddressList;
    private View mEmptyView;
    /**
     * The first onStart is skipped; each later start calls initData again.
     */
    private boolean mFirstStart = true;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    public static void launchForResult(Activity activity, boolean isChoose, int requestCode) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("isChoose", isChoose);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.address);
        mTvRight.setText(R.string.add_new_address);
        mIsChoose = getIntent().getBooleanExtra("isChoose", false);
        mAddressRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AddressAdapter(mAddressList);
        mAddressRecycler.setAdapter(mAdapter);
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mAddressRecycler.getParent(), false);
        addDisposable(
                apiService.getAddressList()
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<MyAddressBean>() {
                            @Override
                            public void onNext(MyAddressBean myAddressBean) {
                                if (myAddressBean != null && myAddressBean.addressList != null && myAddressBean.addressList.size() > 0) {
                                    mAdapter.setNewData(myAddressBean.addressList);
                                    // Click listeners are attached only when rows exist, so an
                                    // empty list has no item handlers.
                                    mAdapter.setOnItemClickListener(AddressActivity.this);
                                    mAdapter.setOnItemChildClickListener(AddressActivity.this);
                                } else {
                                    // A null response, a null list or a list of size 0 all end
                                    // here.
                                    mAdapter.setEmptyView(mEmptyView);
                                }
                            }
                        })
        );
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onTvRightClicked() {
        launchActivity(new Intent(activity, EditOrAddAddressActivity.class));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_edit child is handled; clicks on any other child view do nothing.
        if (view.getId() == R.id.tv_edit) {
            PostAddressBean item = mAdapter.getItem(position);
            EditOrAddAddressActivity.launch(activity, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mIsChoose) {
            PostAddressBean addressBean = mAdapter.getItem(position);
            Intent intent = new Intent();
            // Serialized with fastjson's JSON.toJSONString, so the receiver must parse the
            // "address" extra back into a PostAddressBean.
            intent.putExtra("address", JSON.toJSONString(addressBean));
            setResult(RESULT_OK, intent); // 设置改变数据后resultCode
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mFirstStart) {
            // Rebuilds the adapter and fetches the list again, so addresses added or edited in
            // EditOrAddAddressActivity show on return.
            initData();
        }
        mFirstStart = false;
    }
}
