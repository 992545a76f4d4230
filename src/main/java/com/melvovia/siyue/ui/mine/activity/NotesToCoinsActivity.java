/*
 * Lets the user exchange notes for fixed coin amounts or pick a product to redeem them for.
 * initData shows the count passed in the intent, then issues two independent requests: one fills
 * the count and rule text, the other fills the product list. Coin buttons set exchangeAmount and
 * go through confirmExchange, which checks certification and balance and then asks for
 * confirmation before sending the request. Product taps go through onItemChildClick, which checks
 * certification and stock and then opens the order screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.ExchangeNote;
import com.melvovia.siyue.module.bean.ExchangeNoteHome;
import com.melvovia.siyue.module.bean.NoteExchangeRequest;
import com.melvovia.siyue.module.bean.NoteProductBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.NoteProductAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;

import java.util.Iterator;
import java.util.List;

public class NotesToCoinsActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_note_cnt)
    public TextView mTvNoteCnt;
    @BindView(R.id.tv_exchange_notice)
    public TextView mTvExchangeNotice;
    @BindView(R.id.recycler_note_product)
    public RecyclerView mRecyclerProduct;
    private NoteProductAdapter productAdapter;
    /**
     * Shared between the button handler and the dialog callback: the value set by the last button
     * tap is the one read when the user confirms.
     */
    private int exchangeAmount;

    @OnClick({R.id.iv_return, R.id.fl_exchange_3k, R.id.fl_exchange_5k, R.id.fl_exchange_8k, R.id.fl_exchange_10k, R.id.tv_right, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                launchActivity(new Intent(activity, NoteExchangeHistoryActivity.class));
                break;
            case R.id.fl_exchange_3k:
                // Each button maps to a fixed amount, and 3k, 5k, 8k and 10k become 3000, 5000,
                // 8000 and 10000 before the same confirmation path runs.
                exchangeAmount = 3000;
                confirmExchange();
                break;
            case R.id.fl_exchange_5k:
                exchangeAmount = 5000;
                confirmExchange();
                break;
            case R.id.fl_exchange_8k:
                exchangeAmount = 8000;
                confirmExchange();
                break;
            case R.id.fl_exchange_10k:
                exchangeAmount = 10000;
                confirmExchange();
                break;
            case R.id.tv_address:
                launchActivity(new Intent(activity, AddressActivity.class));
                break;
        }
    }

    private int noteCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notes_coins;
    }

    @Override
    public void initData() {
        mTvTitle.setText("小纸条兑换");
        mTvRight.setText("账单明细");
        // noteCount starts from the launching intent (0 if absent) and takes the server count once
        // it arrives. This is the value the balance check in confirmExchange uses.
        noteCount = getIntent().getIntExtra("noteCnt", 0);
        mTvNoteCnt.setText(String.valueOf(noteCount));
        // The two requests run independently, so the home info and the product list can arrive in
        // either order; addDisposable ties each subscription to the activity.
        addDisposable(apiService.getExchangeHome().compose(RxBus.applySchedulers()).compose(RxBus.handleResult()).subscribeWith(new HttpObserver<ExchangeNoteHome>() {
            @Override
            public void onNext(ExchangeNoteHome o) {
                showHomeInfo(o);
            }
        }));

        addDisposable(apiService.getNoteProductList().compose(RxBus.applySchedulers()).compose(RxBus.handleResult()).subscribeWith(new HttpObserver<NoteProductBean>() {
            @Override
            public void onNext(NoteProductBean o) {
                showProducts(o);
            }
        }));
    }

    private void showHomeInfo(ExchangeNoteHome exchangeNoteHome) {
        // This updates the label and noteCount. An unreadable count keeps the previous value.
        mTvNoteCnt.setText(exchangeNoteHome.noteNum);
        try {
            noteCount = Integer.parseInt(exchangeNoteHome.noteNum);
        } catch (NumberFormatException e) {
            // keep the previous noteCount
        }
        // Each rule is followed by a newline, so ["a","b"] becomes "a\nb\n". A null list leaves
        // the notice empty.
        List<String> rules = exchangeNoteHome.noteExchangeRule;
        String rule = "";
        if (rules != null) {
            Iterator iterators = rules.iterator();
            while (iterators.hasNext()) {
                 rule += iterators.next()+ "\n";
            }
        }
        mTvExchangeNotice.setText(rule);
    }

    private void showProducts(NoteProductBean noteProductBean) {
        // Each call installs a new layout manager and adapter, and this activity becomes the
        // child-click listener that onItemChildClick serves.
        mRecyclerProduct.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        productAdapter = new NoteProductAdapter(noteProductBean.productList);
        mRecyclerProduct.setAdapter(productAdapter);
        productAdapter.setOnItemChildClickListener(this);
    }

    /**
     * The certification check runs only when customerInfo is set. When it is null the check is
     * skipped and only the balance check applies.
     */
    private void confirmExchange() {
        CustomerInfoBean customerInfoBean = MsApplication.customerInfo;
        if (customerInfoBean != null) {
            if (!customerInfoBean.certification.equals("1")) {
                ToastUtils.showShort("不是聊主，不能兑换哦");
                return;
            }
        }
        // The balance check uses noteCount. With noteCount 4000, the 5000 button shows the
        // shortfall toast, while the 3000 button opens the dialog.
        if (noteCount < exchangeAmount) {
            ToastUtils.showShort("可兑换小纸条不足" + exchangeAmount);
        } else {
            // The same amount fills both slots of the format string and both arguments of
            // NoteExchangeRequest.
            DialogUtils.showConfirmDialog(activity, String.format(getString(R.string.tx_note_2_coins), exchangeAmount + "", exchangeAmount + ""), getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NoteExchangeRequest request = new NoteExchangeRequest(exchangeAmount, exchangeAmount);
                    addDisposable(apiService.exchangeNote(request).compose(RxBus.applySchedulers()).compose(RxBus.handleResult()).subscribeWith(new HttpObserver<ExchangeNote>(activity) {
                        @Override
                        public void onNext(ExchangeNote o) {
                            ToastUtils.showShort("提交成功,请耐心等待审核");
                            // The activity finishes only on a successful response, and the success
                            // toast appears before it closes.
                            NotesToCoinsActivity.this.finish();
                        }
                    }));
                    // The dialog is dismissed right after the request is subscribed, without
                    // waiting for the response.
                    dialog.dismiss();
                }
            }, getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read before the view id is checked; only taps on tv_exchange_product are
        // handled and other child ids do nothing.
        NoteProductBean.ProductListBean bean = productAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_exchange_product:
                CustomerInfoBean customerInfoBean = MsApplication.customerInfo;
                if (customerInfoBean != null) {
                    if (!customerInfoBean.certification.equals("1")) {
                        ToastUtils.showShort("不是聊主，不能兑换哦");
                        return;
                    }
                }

                // Only an item with a stock of exactly 0 is blocked; any other stock value, and a
                // null item, falls through to ProductOrderActivity.start.
                if (bean != null && bean.stock == 0) {
                    ToastUtils.showLong("商品库存不足");
                } else {
                    ProductOrderActivity.start(activity, bean);
                }
                break;
        }
    }
}
