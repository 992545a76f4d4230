/*
 * Shows the gift catalogue in a four-column grid and sends the chosen gift either to a chat
 * partner or to a dynamic post. The mode comes from the intent: a non-empty targetId means chat,
 * and otherwise dynamicId names the post, as launch sets up. Tapping a gift opens GiftShopDialog,
 * except gift "38" in chat mode, which opens GuardianView. Chat gifts are paid through
 * sendChatGift and then announced to the partner as a custom NIM P2P message carrying the trade
 * data. Dynamic gifts go through saveDynamicGift. Results are posted on RxBus so other screens can
 * refresh.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DynamicGiftDto;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.GiftTradeBean;
import com.melvovia.siyue.module.bean.RefreshMsgEvent;
import com.melvovia.siyue.module.bean.SendGiftReq;
import com.melvovia.siyue.module.bean.SendGiftSuccessData;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.event.GuardianRefreshEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.adapter.GiftShowAdapter;
import com.melvovia.siyue.ui.msg.nim.msg.GiftAttachment;
import com.melvovia.siyue.widget.GuardianView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.ui.dialog.GiftShopDialog;
import app.share.DialogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 礼物商城页，给聊天对象或动态送礼物
 */

public class GiftShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG5 = "GiftShopActivity";
    @Inject
    public RemoteRepository presenter;
    @Inject
    public RealmHelper realmHelper;

    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    public RecyclerView mRcvGiftList;

    private GiftShowAdapter adapter;
    private List<GiftBean> gifts;
    /**
     * 性别
     */
    private String sex;

    /**
     * Created on the first tap and reused for every later tap.
     */
    private GiftShopDialog giftDialog;
    /**
     * The chat partner's account id. When it is empty or null the page switches to dynamic mode.
     * Otherwise every chat message and RefreshMsgEvent is addressed to it.
     */
    private String targetId;

    /**
     * Starts the page for a dynamic post only. With no targetId extra, initData reads this
     * dynamicId and every gift goes to the post.
     */
    public static void launch(Context context, long dynamicId) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    /**
     * Pays for a guardian gift to the chat partner and then sends the gift message. The confirm
     * dialog di is dismissed after a successful response and in onError(Throwable).
     */
    private void sendGuardianGift(DialogInterface di, GiftBean giftBean) {
        addDisposable(apiService.sendChatGift(SystemUtils.objectToMap(new SendGiftReq(targetId, giftBean.giftId, MsApplication.customerId)))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<GiftChatBean>() {


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());

            }

            @Override
            public void onNext(GiftChatBean data) {
                if (data != null) {
                    GiftTradeBean giftTrade = data.giftTrade;
                    if (giftTrade != null) {
                        GiftAttachment giftAttachment = new GiftAttachment(giftBean.giftName,
                                giftBean.giftId, giftBean.giftPrice, giftBean.giftStatus,
                                giftBean.giftUrl, "");
                        IMMessage giftMessage = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P,
                                "[礼物]",
                                giftAttachment);
                        Map<String, Object> hashMap = new HashMap<>();
                        // The extension gives the receiving side the trade details: tradeType "1",
                        // the two amounts with any ".00" removed, and the tradeId. For example,
                        // amt "520.00" becomes "520", while "12.50" stays unchanged.
                        hashMap.put("tradeType", "1");
                        hashMap.put("recCnt", giftTrade.amt.replace(".00", ""));
                        hashMap.put("sendCnt", giftTrade.giftPrice.replace(".00", ""));
                        hashMap.put("tradeId", giftTrade.tradeId);
                        if (data.signalExtDto != null) {
                            hashMap.put("signalExtDto", data.signalExtDto.toJsonExt());
                        }
                        giftMessage.setRemoteExtension(hashMap);
                        // The payment has already succeeded at this point, so every callback
                        // outcome posts RefreshMsgEvent to reload the chat. The two failure paths
                        // also ask the user to resend from the chat.
                        NIMClient.getService(MsgService.class).sendMessage(giftMessage, false)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                        ToastUtils.show("礼物消息发送失败，请在聊天中重发");
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                        ToastUtils.show("礼物消息发送失败，请在聊天中重发");
                                    }
                                });
                    }
                }
                // Runs even when data or giftTrade is null, so the toast and GuardianRefreshEvent
                // follow any successful response. The pronoun follows the current user's sex, with
                // "0" choosing the she-string.
                int text = "0".equals(MsApplication.customerInfo.sex) ? R.string.txt_she_send_guardian_succ : R.string.txt_he_send_guardian_succ;
                ToastUtils.show(getString(text));
                RxBus.getDefault().post(new GuardianRefreshEvent());
                di.dismiss();
            }

            // Non-API failures only close the dialog, leaving the user on the gift page.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                di.dismiss();
            }
        }));
    }

    /**
     * The confirm button passes its own dialog to sendGuardianGift, so the dialog stays open until
     * the request returns. Cancel just closes it.
     */
    private void showGuardianGiftDialog(GiftBean giftBean) {
        DialogUtils.showGiftConfirmDialog(activity, giftBean.giftUrl, giftBean.getGiftPrice(), sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendGuardianGift(dialog, giftBean);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 送礼物
     *
     * @param giftBean 礼物dto
     */
    private void sendGift(GiftBean giftBean) {
        // Follows the same trade-then-message sequence as sendGuardianGift, but no dialog is
        // dismissed and the generic success text is shown.
        addDisposable(apiService.sendChatGift(SystemUtils.objectToMap(new SendGiftReq(targetId, giftBean.getGiftId(), MsApplication.customerId))).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<GiftChatBean>(activity, false) {


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());

            }

            @Override
            public void onNext(GiftChatBean data) {
                if (data != null) {
                    GiftTradeBean giftTrade = data.giftTrade;
                    if (giftTrade != null) {
                        GiftAttachment giftAttachment = new GiftAttachment(giftBean.giftName,
                                giftBean.giftId, giftBean.giftPrice, giftBean.giftStatus,
                                giftBean.giftUrl, "");
                        IMMessage giftMessage = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P, "[礼物]",
                                giftAttachment);
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("tradeType", "1");
                        hashMap.put("recCnt", giftTrade.amt.replace(".00", ""));
                        hashMap.put("sendCnt", giftTrade.giftPrice.replace(".00", ""));
                        hashMap.put("tradeId", giftTrade.tradeId);
                        if (data.signalExtDto != null) {
                            hashMap.put("signalExtDto", data.signalExtDto.toJsonExt());
                        }
                        giftMessage.setRemoteExtension(hashMap);
                        NIMClient.getService(MsgService.class).sendMessage(giftMessage, false)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                        ToastUtils.show("礼物消息发送失败，请在聊天中重发");
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        RxBus.getDefault().post(new RefreshMsgEvent(targetId));
                                        ToastUtils.show("礼物消息发送失败，请在聊天中重发");
                                    }
                                });
                    }
                }

                // Shown for any successful response, even when no chat message was built because
                // data or giftTrade was null.
                ToastUtils.show(getString(R.string.txt_send_succ));
            }
        }));
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.txt_gift_shop);
        Intent intent = getIntent();
        // targetId is read first because it decides whether dynamicId is needed at all.
        targetId = intent.getStringExtra("targetId");
        sex = intent.getStringExtra("sex");
        if (TextUtils.isEmpty(targetId)) {
            // A missing extra leaves dynamicId at 0.
            dynamicId = intent.getLongExtra("dynamicId", 0L);
        }
        // The cached catalogue is used when present. Only an empty or missing cache triggers a
        // download, which is then saved back to the cache.
        gifts = DbManager.getInstance().getGifts();
        if (gifts == null || gifts.size() == 0) {
            addDisposable(presenter.getGiftList().subscribeWith(new HttpObserver<List<GiftBean>>() {
                @Override
                public void onNext(List<GiftBean> beanList) {
                    if (beanList != null && beanList.size() > 0) {
                        DbManager.getInstance().saveGifts(beanList);
                        // gifts and the adapter data are replaced together, because onItemClick
                        // looks up the tapped gift in gifts by adapter position. An empty download
                        // changes neither.
                        gifts = beanList;
                        adapter.setNewData(beanList);
                    }
                }
            }));
        }
        mRcvGiftList.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new GiftShowAdapter(activity, gifts);
        mRcvGiftList.setAdapter(adapter);
        // The activity itself handles taps, through onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_shop;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        createComponent().inject(this);
    }

    /**
     * The target post id. It stays 0 unless initData read it in dynamic mode.
     */
    private long dynamicId;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on gifts holding the same list the adapter shows, so that position picks the
        // tapped gift.
        final GiftBean giftBean = gifts.get(position);
        if (giftDialog == null) {
            giftDialog = new GiftShopDialog();
        }
        // In chat mode, gift "38" opens the guardian flow instead of the send dialog; in dynamic
        // mode it goes through the dialog like any other gift. The cast requires the hosting
        // activity to be a SkinActivity, and a null giftId throws here.
        if (giftBean.giftId.equals("38") && !TextUtils.isEmpty(targetId)) {
            GuardianView.showGuardian((SkinActivity) activity, targetId, sex);
        } else {
            giftDialog.show(this, new GiftShopDialog.OnGiftSendListener() {
                @Override
                public void onSendGift(GiftBean gift) {
                    if (TextUtils.isEmpty(targetId)) {//动态送礼物
                        // The dialog's gift id is parsed to an int, so a non-numeric id throws
                        // NumberFormatException before any request is made.
                        addDisposable(apiService.saveDynamicGift(SystemUtils.objectToMap(new DynamicGiftDto(Integer.parseInt(gift.getGiftId()), dynamicId)))
                                .compose(RxSchedulers.applySchedulers())
                                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<Object>() {
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                            }

                            @Override
                            public void onNext(Object data) {
                                // Gift "38" on a post gets the guardian toast and
                                // GuardianRefreshEvent, and every other gift gets the plain
                                // success text. Both paths then post SendGiftSuccessData.
                                if (gift.giftId.equals("38")) {
                                    int text = "0".equals(MsApplication.customerInfo.sex) ? R.string.txt_she_send_guardian_succ : R.string.txt_he_send_guardian_succ;
                                    ToastUtils.show(getString(text));
                                    RxBus.getDefault().post(new GuardianRefreshEvent());
                                } else {
                                    ToastUtils.show(getString(R.string.txt_send_succ));
                                }
                                RxBus.getDefault().post(new SendGiftSuccessData());
                            }
                        }));
                    } else {//发消息送礼物
                        // Chat mode pays and sends the IM gift message with no extra confirm step.
                        sendGift(gift);
                    }
                }
            }, giftBean);
        }
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked(View view) {
        // Only the return button is bound, so a click handled here closes the page.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }


}
