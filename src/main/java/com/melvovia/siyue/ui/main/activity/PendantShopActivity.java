/*
 * Shows the avatar pendant shop: one index request fills three three-column grids (activity,
 * featured and new) and may open a renewal list for pendants that are about to expire. requestData
 * is the one refresh path, called from initData, from each onResume and whenever a PendantEvent
 * arrives on RxBus. Tapping a grid cell either opens the full list for that section or checks VIP
 * status before offering the buy dialog. Renewal goes through showRenewDialog, which buys again by
 * id, removes the renewed row from the shared adapter field and closes the list dialog once no
 * rows are left.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChoiceListBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.PendantBuyBean;
import com.melvovia.siyue.module.bean.PendantEvent;
import com.melvovia.siyue.module.bean.PendantShopIndexBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.PendantLisAdapter;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.dialog.PendantXufeiDialog;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 头像挂件商城
 */

public class PendantShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.recycler_act)
    public RecyclerView mRecyclerAct;
    @BindView(R.id.recycler_fine)
    public RecyclerView mRecyclerFine;
    @BindView(R.id.recycler_new)
    public RecyclerView mRecyclerNew;

    /**
     * 即将到期头像挂件续费提醒适配器
     */
    private BaseQuickAdapter<ChoiceListBean, BaseViewHolder> adapter;
    /**
     * 即将到期头像挂件续费提醒
     */
    private PendantXufeiDialog xufeiDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pendant_shop;
    }

    @Override
    public void initData() {

        mTvTitle.setText(R.string.photo_pendant_shop);
        // Loads once here; the subscription below repeats the load each time a PendantEvent is
        // posted, so the grids follow changes announced through the bus.
        requestData();


        //注册刷新数据通知
        Disposable disposable = RxBus.getDefault().toObservable(PendantEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<PendantEvent>() {
                    @Override
                    public void onNext(PendantEvent event) {
                        requestData();
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Trims the section to five entries and, when exactly five remain, appends a placeholder with
     * isMore set, giving two full rows of three. Example: 8 items lose indexes 5 to 7 one at a
     * time, then the placeholder makes 6 cells; 3 items stay 3 with no placeholder. The list is
     * edited in place, and each call puts a fresh PendantLisAdapter on the grid in place of the
     * old one, carrying the label used later as the more-page title.
     */
    private void buildChoiceList(List<ChoiceListBean> list, RecyclerView recycler, String label) {
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        //强制最多5条
        while (list.size() > 5) {
            // Removing index 5 repeatedly drops the tail, because each removal shifts the next
            // extra item into slot 5.
            list.remove(5);
        }
        //设置最后一个更多按钮
        if (list.size() == 5) {
            ChoiceListBean choiceListBean = new ChoiceListBean();
            choiceListBean.isMore = true;
            list.add(choiceListBean);
        }
        BaseQuickAdapter<ChoiceListBean, BaseViewHolder> adapter = new PendantLisAdapter(list, label);
        recycler.setAdapter(adapter);
        // The activity handles taps for every section, so onItemClick tells sections apart by the
        // adapter it receives.
        adapter.setOnItemClickListener(this);
    }

    /**
     * A section's grid is rebuilt only when its list is non-null, so a null list leaves the
     * previous grid showing. The renewal dialog opens on the first call with a non-empty
     * comingExpiredList, and calls come from initData, onResume and each PendantEvent.
     */
    private void requestData() {
        addDisposable(apiService.getPendantIndex()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<PendantShopIndexBean>(activity) {
                    @Override
                    public void onNext(PendantShopIndexBean pendantShopIndexBean) {
                        if (pendantShopIndexBean != null) {
                            if (pendantShopIndexBean.activityList != null) {
                                // These labels are the section names that reach
                                // PendantMoreActivity as its title through getMoreLabel.
                                buildChoiceList(pendantShopIndexBean.activityList, mRecyclerAct, "活动推荐");
                            }
                            if (pendantShopIndexBean.choiceList != null) {
                                buildChoiceList(pendantShopIndexBean.choiceList, mRecyclerFine, "精选推荐");
                            }
                            if (pendantShopIndexBean.newList != null) {
                                buildChoiceList(pendantShopIndexBean.newList, mRecyclerNew, "新品推荐");
                            }
                            // xufeiDialog is only assigned here and is not set back to null, even
                            // after dismissal, so later refreshes skip this block and the renewal
                            // list is not built again in this activity instance.
                            if (xufeiDialog == null && pendantShopIndexBean.comingExpiredList != null && pendantShopIndexBean.comingExpiredList.size() > 0) {
                                // This field is set once, and the renew callback removes rows
                                // from the adapter shown in the list dialog.
                                adapter = new BaseQuickAdapter<ChoiceListBean, BaseViewHolder>(R.layout.item_pendant_xufei, pendantShopIndexBean.comingExpiredList) {
                                    @Override
                                    protected void convert(final BaseViewHolder helper, final ChoiceListBean item) {

                                        PhotoWithPendantView photoWithPendantView = helper.getView(R.id.pendant_view);
                                        helper.getView(R.id.tv_xufei).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The position is read at click time, but after a
                                                // purchase showRenewDialog finds the row again with
                                                // indexOf.
                                                showRenewDialog(item, helper.getAdapterPosition());
                                            }
                                        });
                                        photoWithPendantView.setPhotoAndPendant(item.photoUrl, item.photoPendantUrl);
                                        // expirationTime is formatted into the expirationTime
                                        // string resource for the time line.
                                        helper.setText(R.id.tv_nick_name, item.pendantNickname)
                                                .setText(R.id.tv_time, getString(R.string.expirationTime, item.expirationTime));
                                    }
                                };
                                xufeiDialog = DialogUtils.showRenewListDialog(PendantShopActivity.this, adapter);
                            }

                            // An empty tip text leaves whatever mTvTips already shows.
                            if (!TextUtils.isEmpty(pendantShopIndexBean.vipPhotoPendantIndexText)) {
                                mTvTips.setText("温馨提示:" + pendantShopIndexBean.vipPhotoPendantIndexText);
                            }
                        }
                    }
                }));
    }


    /**
     * 花费心币续费挂件的确认弹窗
     */
    private void showRenewDialog(final ChoiceListBean choice, final int position) {
        // The price and the pendant name are coloured main_red, and the surrounding text
        // main_text_black.
        SpannableStringBuilder builder = new SpanUtils()
                .append("是否花费")
                .setForegroundColor(getResources().getColor(R.color.main_text_black))
                .append(choice.price + "心币")
                .setForegroundColor(getResources().getColor(R.color.main_red))
                .append("续费")
                .setForegroundColor(getResources().getColor(R.color.main_text_black))
                .append(choice.pendantNickname)
                .setForegroundColor(getResources().getColor(R.color.main_red))
                .append("头像挂件1个月的使用权")
                .setForegroundColor(getResources().getColor(R.color.main_text_black))
                .create();

        DialogUtils.showConfirmDialog(activity, builder, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The confirm dialog closes before the purchase request starts, so a failure is
                // reported through showPayResult rather than in this dialog.
                dialog.dismiss();
                addDisposable(apiService.buyPhotoPendant(choice.id)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<PendantBuyBean>(activity) {
                            @Override
                            public void onNext(PendantBuyBean baseActResponse) {
                                ToastUtils.showShort("续费成功");
                                // Looks up the renewed row's current position in the list.
                                int index = adapter.getData().indexOf(choice);
                                // indexOf matches by equals; when nothing matches it returns -1,
                                // which skips the removal instead of passing a bad index to
                                // remove.
                                if (index >= 0) {
                                    adapter.remove(index);
                                }

                                // adapter and xufeiDialog are assigned together in requestData, so
                                // emptying this adapter closes the dialog that shows it.
                                if (adapter.getData().size() == 0) {
                                    xufeiDialog.dismiss();
                                }

                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                // After the base observer's handling, the error code and display
                                // message are passed on to showPayResult.
                                SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                            }
                        }));
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item listener is only set in buildChoiceList, on PendantLisAdapter instances, which
        // makes this cast hold.
        final PendantLisAdapter lisAdapter = (PendantLisAdapter) adapter;
        String label = lisAdapter.getMoreLabel();
        final ChoiceListBean choiceListBean = lisAdapter.getItem(position);
        // A null item ends the tap with no action.
        if (choiceListBean == null) {
            return;
        }
        if (choiceListBean.isMore) {//进入查看更多挂件

            // The section label from getMoreLabel becomes the title extra of the more page.
            Intent intent = new Intent(activity, PendantMoreActivity.class);
            intent.putExtra("title", label);
            launchActivity(intent);
        } else {
            // VIP status is fetched on each tap and decides between the buy dialog and a prompt to
            // become a VIP.
            addDisposable(apiService.getMyVip()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<MyVipBean>() {
                        @Override
                        public void onNext(MyVipBean myVipBean) {
                            if ("1".equals(myVipBean.vipStatus)) {//处于VIP状态
                                DialogUtils.showBuyPendantDialog(PendantShopActivity.this, choiceListBean);
                            } else {
                                // The OK button only closes this prompt; the open-VIP button
                                // closes it and opens VipActivity.
                                DialogUtils.showConfirmDialog(activity, "你还不是VIP会员，请先成为VIP会员",
                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.open_vip), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                launchActivity(new Intent(activity, VipActivity.class));
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // Errors also show their display message as a toast after
                            // super.onError.
                            ToastUtils.showShort(e.getDisplayMessage());
                        }
                    }));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the grids after returning from PendantMoreActivity or
        // VipActivity.
        requestData();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
