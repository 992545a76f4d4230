/*
 * Runs a recharge screen where the user buys items either by native payment from a commodity list
 * or through embedded web payment pages. initData fetches the pay configuration. handlePayConfig
 * then either loads one unified purchase page over the whole layout, or calls setupH5Pay, which
 * sets a mode for the Alipay and WeChat tabs and loads a web page or the commodity list for each.
 * Tab clicks switch the visible view and payMode, and a list tap starts native payment with that
 * mode. All pages share one chrome client that closes the screen on certain titles, and JsBridge
 * lets page scripts close it or show dialogs.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.PayConfigBean;
import com.melvovia.siyue.module.bean.RechargeSuccess;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.order.adapter.RechargeAdapter;
import com.melvovia.siyue.ui.order.module.CommodityListBean;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.common.core.util.pay.PayCallback;
import app.common.core.util.pay.PayHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the adapter's item-click listener, so each tap on a commodity row reaches
 * onItemClick.
 */
public class RechargeActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_recharge)
    public RecyclerView mRcvRecharge;
    @BindView(R.id.ll_native_layout)
    public LinearLayout mLayoutNative;
    @BindView(R.id.fl_wechat_h5_layout)
    public FrameLayout mFlWechatH5Layout;
    @BindView(R.id.fl_ali_h5_layout)
    public FrameLayout mFlAliH5Layout;
    @BindView(R.id.layout_wxpay)
    public LinearLayout mLayoutWxpay;
    @BindView(R.id.layout_alipay)
    public LinearLayout mLayoutAlipay;
    @BindView(R.id.ll_layout)
    public LinearLayout mLlLayout;

    public static final String TAG = "RechargeActivity";
    /**
     * Pay-mode codes passed to getCommodityList and PayBuilder.pay, and compared with each
     * commodity's payMode when the list is filtered.
     */
    public static final int PAY_MODE_ALIPAY = 1;
    public static final int PAY_MODE_WECHAT = 2;
    /**
     * Backing list given to RechargeAdapter; it is cleared and refilled in place on each commodity
     * response, so the adapter and onItemClick index the same items.
     */
    private List<CommodityListBean.ListEntity> commodityList = new ArrayList<>();
    private RechargeAdapter adapter;
    /**
     * Selected tab; starts as Alipay because setupH5Pay loads the Alipay list or page first.
     */
    private int payMode = PAY_MODE_ALIPAY;
    /**
     * Kept as a field so the success callback can release the builder after payment.
     */
    private PayHelper.PayBuilder payBuilder;
    private RechargeActivity activity;
    private final RechargeActivity mActivity = this;
    //微信支付方式
    private int wxPayMode;
    //支付宝支付方式
    private int aliPayMode;
    //微信H5支付web
    private AgentWeb wechatWeb;
    //统一购买页web
    private AgentWeb buyWeb;
    //支付宝H5支付web
    private AgentWeb alipayWeb;
    /**
     * Full page URLs with session id, token, channel and fixed client parameters appended as a
     * query string; each is built only when its page is created.
     */
    private String buyUrl;
    private String aliPayUrl;
    private String wxPayUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        activity = mActivity;
        mTvTitle.setText(R.string.txt_buy_flower);

        // 获取支付配置
        addDisposable(apiService.getPayConfig()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<PayConfigBean>() {
                    @Override
                    public void onNext(PayConfigBean bean) {
                        handlePayConfig(bean);
                    }
                }));

        mRcvRecharge.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeAdapter(commodityList);
        mRcvRecharge.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mTvRight.setText("联系客服");
    }

    /**
     * Shared by all three web views; it only logs page starts and keeps the default URL-loading
     * behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info(TAG, "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Shared by all three web views, so the title checks below apply to whichever page reports a
     * title.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.info(TAG, "title = " + title);

            // A page titled "weixin" closes the screen after 500 ms, first showing a tip dialog if
            // WeChat is not detected; the title still reaches the else branch below and is shown
            // meanwhile.
            if ("weixin".equals(title)) {
                mTvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean installed = SystemUtils.isWeChatInstalled(mActivity);
                        if (!installed) {
                            DialogUtils.showTipDialog(mActivity, "你的手机可能没有安装微信，导致支付失败!", getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }, 500);
            }

            //微信支付。
            if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                // A title containing the WeChat payment host address closes the screen with a
                // toast.
                ToastUtils.show("微信支付。。");
                finish();
            } else if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                ToastUtils.show("微信支付。。");
                finish();
            } else if (!TextUtils.isEmpty(title) && title.contains("paySuccess")) {
                // A title containing "paySuccess" is treated as a finished Alipay payment and
                // closes the screen.
                ToastUtils.show("支付宝支付成功");
                finish();
            } else {
                // Any other title replaces the toolbar text.
                if (mTvTitle != null) {
                    mTvTitle.setText(title);
                }
            }
        }
    };

    /**
     * Requests the commodities for one pay mode and refills commodityList with only the entries
     * whose payMode equals the selected tab.
     */
    private void loadCommodities(int payMode) {
        addDisposable(apiService.getCommodityList(payMode)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<CommodityListBean>(mActivity) {
                    @Override
                    public void onNext(CommodityListBean bean) {
                        // A response for a tab that is no longer selected is ignored.
                        if (payMode != RechargeActivity.this.payMode) {
                            // For example, tapping WeChat then quickly returning to Alipay sets
                            // payMode back to 1, so the late reply for mode 2 returns here without
                            // touching the list.
                            return;
                        }
                        commodityList.clear();
                        // A null list leaves commodityList empty, so the adapter shows no rows.
                        if (bean.list != null) {
                            for (int i = 0; i < bean.list.size(); i++) {
                                CommodityListBean.ListEntity listEntity = bean.list.get(i);
                                // 按当前选中的支付方式过滤
                                if (listEntity.payMode == RechargeActivity.this.payMode) {
                                    commodityList.add(listEntity);
                                }
                            }
                        }
                        // Passes the same list instance the adapter was built with.
                        adapter.setNewData(commodityList);
                    }
                }));
    }

    /**
     * When both switch types are 2 or 3, the unified buy page is loaded over mLlLayout, unless the
     * stored isClosePayError flag is set and Alipay's type is 2, in which case setupH5Pay forces
     * native modes. Any other combination goes to setupH5Pay without forcing. For example, Alipay
     * 3 and WeChat 2 with the flag off loads the unified page; Alipay 1 and WeChat 3 reaches
     * setupH5Pay(bean, false).
     */
    private void handlePayConfig(PayConfigBean bean) {
        // Read from the "config" preferences, defaulting to false when the key is absent.
        boolean isClosePayError = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isClosePayError", false);

        int aliPaySwitchType = bean.aliPaySwitchType;
        int wxPaySwitchType = bean.wxPaySwitchType;
        if (aliPaySwitchType == 3 || aliPaySwitchType == 2) {
            if (wxPaySwitchType == 3 || wxPaySwitchType == 2) {
                if (isClosePayError) {
                    if (aliPaySwitchType == 2) {
                        setupH5Pay(bean, true);
                        return;
                    }
                }
                // The native tab bar is hidden because the unified page replaces it.
                mLayoutNative.setVisibility(View.GONE);

                // Missing session values become empty strings, so the query never carries "null"
                // for them.
                String token = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
                String id = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
                buyUrl = bean.buyUrl + "?x-access-id=" + id + "&x-access-token=" + token + "&x-ua=android"
                        + "&x-channel=" + MsApplication.marketChannel + "&x-version-code=27" + "&x-package=com.example.southpomelo";
                LogUtils.debug(TAG, "url = " + bean.buyUrl);
                buyWeb = AgentWeb.with(this)
                        .setAgentWebParent(mLlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator(-1, 3)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setWebChromeClient(webChromeClient)
                        .setWebViewClient(webViewClient)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(buyUrl);
                // Exposes JsBridge to the page's scripts under the name "android", so the page can
                // close this screen or show a dialog.
                buyWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(buyWeb, RechargeActivity.this));
                return;
            }
        }
        setupH5Pay(bean, false);
    }

    /**
     * @param payConfig         支付配置
     * @param isClosePayFromApp 是否强制使用原生支付（类型为3时除外）
     */
    private void setupH5Pay(PayConfigBean payConfig, boolean isClosePayFromApp) {
        // The native tab bar is shown on every path through here.
        mLayoutNative.setVisibility(View.VISIBLE);
        wxPayMode = payConfig.wxPaySwitchType;
        aliPayMode = payConfig.aliPaySwitchType;
        // Type 3 always becomes mode 2, a web page; other types are kept, or forced to 1 when
        // isClosePayFromApp is set. Called with the flag from handlePayConfig, Alipay 2 becomes 1,
        // WeChat 3 stays 2 and WeChat 2 becomes 1.
        if (payConfig.wxPaySwitchType == 3) {
            wxPayMode = 2;
        } else {
            if (isClosePayFromApp) {
                wxPayMode = 1;
            }
        }

        if (payConfig.aliPaySwitchType == 3) {
            aliPayMode = 2;
        } else {
            if (isClosePayFromApp) {
                aliPayMode = 1;
            }
        }


        // Alipay is the initial tab, so its web page is shown at once, or else its commodity list
        // is loaded.
        if (aliPayMode == 2) {
            String token = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
            String id = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
            aliPayUrl = payConfig.aliPayBugUrl + "?x-access-id=" + id + "&x-access-token=" + token + "&x-ua=android"
                    + "&x-channel=" + MsApplication.marketChannel + "&x-version-code=27" + "&x-package=com.example.southpomelo";
            LogUtils.debug(TAG, "url = " + payConfig.aliPayBugUrl);
            alipayWeb = AgentWeb.with(this)
                    .setAgentWebParent(mFlAliH5Layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 3)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(aliPayUrl);
            alipayWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(alipayWeb, RechargeActivity.this));
            mFlAliH5Layout.setVisibility(View.VISIBLE);
        } else {
            loadCommodities(PAY_MODE_ALIPAY);
        }

        // The WeChat page is loaded now but stays hidden until its tab is selected in
        // onViewClicked.
        if (wxPayMode == 2) {
            String token = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
            String id = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
            wxPayUrl = payConfig.wxPayBuyUrl + "?x-access-id=" + id + "&x-access-token=" + token + "&x-ua=android"
                    + "&x-channel=" + MsApplication.marketChannel + "&x-version-code=27" + "&x-package=com.example.southpomelo";
            LogUtils.debug(TAG, "url = " + payConfig.wxPayBuyUrl);
            wechatWeb = AgentWeb.with(this)
                    .setAgentWebParent(mFlWechatH5Layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 3)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(wxPayUrl);
            wechatWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(wechatWeb, RechargeActivity.this));
            mFlWechatH5Layout.setVisibility(View.GONE);
        }
    }

    public class JsBridge {
        private RechargeActivity host;

        public JsBridge(AgentWeb agentWeb, RechargeActivity rechargeActivity) {
            host = rechargeActivity;
        }

        @JavascriptInterface
        public void callAndroid() {
            LogUtils.info(TAG, "callAndroid");
            host.finish();
            ToastUtils.show("支付完成");
        }

        @JavascriptInterface
        public void callAndroidFailed(){
            host.finish();
        }

        @JavascriptInterface
        public void callAndroidShowDialog(String title, String content, String buttonName){
            // Shows a dialog with the title, content and button text sent by the page; the button
            // only dismisses it.
            DialogUtils.showDialog(host, title, content, buttonName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, true);
        }
    }

    /**
     * Destroys each web instance that exists; which of the three are null depends on the
     * configuration path taken.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buyWeb != null) {
            buyWeb.getWebLifeCycle().onDestroy();
        }

        if (alipayWeb != null) {
            alipayWeb.getWebLifeCycle().onDestroy();
        }

        if (wechatWeb != null) {
            wechatWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Starts native payment for the tapped commodity with the selected tab's payMode; goods id and
     * price come from commodityList at the tapped position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.info(TAG, "mList.get(position) = " + commodityList.get(position));
        payBuilder = new PayHelper.PayBuilder()
                .setActivity(activity)
                .setDataManager(apiService)
                .setGoodsId(commodityList.get(position).id)
                .setPrice("" + commodityList.get(position).price)
                .setPayCallback(new PayCallback() {
                    @Override
                    public void onFailed(String code) {
                        // Code "6001" is shown as a cancel; any other code is shown in the failure
                        // toast.
                        if ("6001".equals(code)) {
                            ToastUtils.show("取消支付");
                        } else {
                            ToastUtils.show("支付失败,错误码为:" + code);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.show("支付成功");
                        // Posts RechargeSuccess on the RxBus for other subscribers, then releases
                        // the builder and closes the screen.
                        RxBus.getDefault().post(new RechargeSuccess());
                        payBuilder.release();
                        RechargeActivity.this.finish();
                    }
                });

        payBuilder.pay(payMode);
    }

    /**
     * Only the unified page gets key events first, so back steps through its history before the
     * activity handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (buyWeb != null) {//返回键回退
            if (buyWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Web views are paused before super.onPause, each only if it was created.
     */
    @Override
    public void onPause() {
        if (buyWeb != null) {
            buyWeb.getWebLifeCycle().onPause();
        }

        if (alipayWeb != null) {
            alipayWeb.getWebLifeCycle().onPause();
        }

        if (wechatWeb != null) {
            wechatWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    /**
     * Mirrors onPause, resuming each created web view before super.onResume.
     */
    @Override
    public void onResume() {
        if (buyWeb != null) {//生命周期控制
            buyWeb.getWebLifeCycle().onResume();
        }

        if (alipayWeb != null) {
            alipayWeb.getWebLifeCycle().onResume();
        }

        if (wechatWeb != null) {
            wechatWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * The back icon closes the screen without stepping through any web history.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Handles the customer-service link and the two payment tabs. Each tab gets its selected
     * background and the other its normal one. A tab on mode 2 shows its web page and hides the
     * list and the other page without reloading; otherwise the list is shown and reloaded only
     * when the tab actually changes. For example, with WeChat on mode 1, tapping WeChat while on
     * Alipay sets payMode to 2 and calls loadCommodities(2); tapping it again does nothing more.
     */
    @OnClick({R.id.layout_alipay, R.id.layout_wxpay, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Opens the customer-service chat with information built by SystemUtils.
                Information info = SystemUtils.buildChatInformation();
                SobotApi.startSobotChat(mActivity, info);
                break;
            case R.id.layout_wxpay:
                mLayoutWxpay.setBackgroundResource(R.drawable.sp_pay_wx_bg);
                mLayoutAlipay.setBackgroundResource(R.drawable.sp_pay_ali_bg_normal);
                if (wxPayMode == 2) {
                    mFlWechatH5Layout.setVisibility(View.VISIBLE);
                    mFlAliH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.GONE);
                    // payMode still changes here, so a later tap on a native Alipay tab counts as
                    // a switch and reloads the list.
                    payMode = PAY_MODE_WECHAT;
                } else {
                    if (payMode != PAY_MODE_WECHAT) {
                        mFlWechatH5Layout.setVisibility(View.GONE);
                        mFlAliH5Layout.setVisibility(View.GONE);
                        mRcvRecharge.setVisibility(View.VISIBLE);
                        payMode = PAY_MODE_WECHAT;
                        loadCommodities(payMode);
                    }
                }
                break;
            case R.id.layout_alipay:
                mLayoutWxpay.setBackgroundResource(R.drawable.sp_pay_wx_bg_normal);
                mLayoutAlipay.setBackgroundResource(R.drawable.sp_pay_ali_bg);
                if (aliPayMode == 2) {
                    mFlAliH5Layout.setVisibility(View.VISIBLE);
                    mFlWechatH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.GONE);
                    payMode = PAY_MODE_ALIPAY;
                } else {
                    if (payMode != PAY_MODE_ALIPAY) {
                        mFlWechatH5Layout.setVisibility(View.GONE);
                        mFlAliH5Layout.setVisibility(View.GONE);
                        mRcvRecharge.setVisibility(View.VISIBLE);
                        payMode = PAY_MODE_ALIPAY;
                        loadCommodities(payMode);
                    }
                }
                break;
        }
    }
}
