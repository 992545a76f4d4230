/*
 * Shows the VIP page in an embedded web view and runs the VIP purchase flow. initData fetches the
 * VIP config, and showWebPage then loads its vipRankUrl through AgentWeb, with the session values
 * added as query parameters, and registers JsBridge for page scripts. The become-VIP button or the
 * page's payForVip call loads the product list into a choose dialog. Tapping a product opens a
 * confirm dialog, and confirming calls buyVip, after which the page reloads. agentWeb and webView
 * stay null until the config response arrives, so several methods check for them before use.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.BuyVipBean;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.module.bean.VipConfigBean;
import com.melvovia.siyue.module.bean.VipProductBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.adapter.VipAdapter;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.dialog.ChooseVipDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.data.remote.observer.HttpObserver;
import app.share.DensityUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.List;

public class VipActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "VipActivity";

    public static String vipUrl;
    /**
     * Set only in showWebPage. onKeyDown and the lifecycle methods check it for null because the
     * config request may not have returned yet.
     */
    private AgentWeb agentWeb;
    /**
     * Holds the full loaded URL, query included. isPageFromVipOrigin compares the page the web
     * view currently shows against it.
     */
    private String url;

    @BindView(R.id.layout_rl)
    public RelativeLayout mRlLayout;
    @BindView(R.id.web_container)
    public FrameLayout mWebContainer;
    @BindView(R.id.tv_tobe_vip)
    public TextView mTvTobeVip;

    /**
     * Passed to AgentWeb in showWebPage. URL overriding falls through to the superclass, and
     * onPageStarted has an empty body that does not call super.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    /**
     * Logs each page title, and logs the page URL with its query string removed.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // getUrl can return null before a page has loaded, so the null case is logged as null
            // instead of being split.
            String url = view.getUrl();
            LogUtils.info(TAG, "onReceivedTitle title = " + title);
            // the query carries the access token, so only the part before it is logged
            LogUtils.info(TAG, "url =" + (url == null ? null : url.split("\\?")[0]));
        }

    };

    /**
     * Rebuilt from scratch each time loadVipProducts receives a product list.
     */
    private VipAdapter vipAdapter;
    /**
     * The most recently built product dialog. loadVipProducts dismisses it if it is still showing,
     * and a successful purchase dismisses it.
     */
    private ChooseVipDialog chooseVipDialog;
    private WebView webView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the adapted density is already in place for whatever the
        // base class does with resources.
        DensityUtils.adaptDensity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Clears the web cache before the first load. Together with LOAD_NO_CACHE in showWebPage,
        // this makes the page come from the network rather than from an earlier visit.
        AgentWebConfig.clearDiskCache(activity);
        addDisposable(apiService.getVipConfig()
                .compose(RxSchedulers.ioThread())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new HttpObserver<VipConfigBean>() {
                    @Override
                    public void onNext(VipConfigBean vipConfigBean) {
                        // Defaults to false. When it is true, showWebPage opens the product dialog
                        // as soon as the page is set up.
                        Boolean showDialog = getIntent().getBooleanExtra("showDialog",false);
                        // If the config is null, no web view is created, so agentWeb and webView
                        // stay null.
                        if(vipConfigBean != null){
                            showWebPage(showDialog, vipConfigBean.vipRankUrl);
                        }
                    }
                }));

    }

    private void showWebPage(Boolean showDialog,String baseUrl) {
        // The parameters are appended after a literal "?", so baseUrl must not already carry a
        // query string. For example, a baseUrl of "p" gives
        // "p?x-access-id=<id>&x-access-token=<token>&x-ua=android&x-channel=<channel>&x-version-code=27".
        url = baseUrl +  "?x-access-id=" + MsApplication.customerId
                + "&x-access-token=" + MsApplication.token
                + "&x-ua=android"
                + "&x-channel=" + MsApplication.marketChannel
                + "&x-version-code=27";

        // Logs only baseUrl, so the id and token in the query do not reach the log.
        LogUtils.debug(TAG, "url = " + baseUrl);

        // The web view fills mWebContainer, uses AgentWeb's default progress indicator and the two
        // clients above, and starts loading the full url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        // The bridge keeps a reference to this activity so page scripts can finish it, launch
        // screens and open the product dialog.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));

        webView = agentWeb.getWebCreator().getWebView();
        // Turns off the HTTP cache for this web view, so each later reload also goes to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        // A vipStatus of "1" switches the button to the renewal label. A missing customer info or
        // any other status shows the become-VIP label.
        if (customerInfo != null && "1".equals(customerInfo.vipStatus)) {
            mTvTobeVip.setText(getString(R.string.renewal_vip));
        }else{
            mTvTobeVip.setText(getString(R.string.tobe_vip));
        }
        if(showDialog){
            loadVipProducts();
        }
    }

    private boolean isPageFromVipOrigin() {
        if (webView == null || url == null) {
            return false;
        }
        String current = webView.getUrl();
        if (current == null) {
            return false;
        }
        Uri expected = Uri.parse(url);
        Uri actual = Uri.parse(current);
        return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost() != null && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, for example to step back through web history. The activity
        // handles the key only if AgentWeb does not consume it.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }


    private void loadVipProducts() {
        // A dialog that is still open is dismissed first. A new one is built only once the product
        // list arrives.
        if (chooseVipDialog != null && chooseVipDialog.isShowing()) {
            chooseVipDialog.dismiss();
        }
        addDisposable(apiService.getVipProductList()
                .compose(RxSchedulers.ioThread())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new HttpObserver<VipProductBean>(activity) {
                    @Override
                    public void onNext(VipProductBean vipProductBean) {
                        // A null response or a null product list shows an error toast and builds
                        // no dialog.
                        if (vipProductBean != null && vipProductBean.vipProductList != null) {
                            vipAdapter = new VipAdapter(vipProductBean.vipProductList);
                            vipAdapter.setOnItemClickListener(VipActivity.this);
                            // The returned dialog is kept so a later load or a successful purchase
                            // can dismiss it.
                            chooseVipDialog = DialogUtils.buildChooseVipDialog(activity, vipAdapter);
                        } else {
                            ToastUtils.showToast("数据错误");
                        }
                    }
                }));
    }

    @OnClick(R.id.tv_tobe_vip)
    public void onViewClicked() {
        loadVipProducts();
    }

    @OnClick(R.id.iv_refresh)
    public void onViewRefreshClicked(){
        // Before the config response arrives there is no web view, so a refresh tap does nothing.
        if (webView == null) {
            return;
        }
        AgentWebConfig.clearDiskCache(activity);
        webView.reload();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final VipProductBean.VipProductListBean vipProduct = (VipProductBean.VipProductListBean) adapter.getItem(position);
        // Builds the confirm text from alternating colored spans: the connecting words are black,
        // and the price with its hb_unit suffix and the product name followed by "VIP" are red.
        final SpannableStringBuilder builder = new SpanUtils().append("是否愿意消耗")
                .foregroundColor(activity.getResources().getColor(R.color.main_text_black))
                .append(vipProduct.vipPrice + getString(R.string.hb_unit))
                .foregroundColor(activity.getResources().getColor(R.color.main_red))
                .append("开通")
                .foregroundColor(activity.getResources().getColor(R.color.main_text_black))
                .append(vipProduct.vipName + "VIP")
                .foregroundColor(activity.getResources().getColor(R.color.main_red))
                .append("权益")
                .foregroundColor(activity.getResources().getColor(R.color.main_text_black))
                .create();
        // Confirming starts the purchase and closes the dialog. Cancelling only closes it.
        DialogUtils.showConfirmDialog(activity,
                builder,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startBuyVip(vipProduct);
                        dialog.dismiss();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void startBuyVip(final VipProductBean.VipProductListBean vipProduct) {
        // Buys the chosen product by its id.
        addDisposable(apiService.buyVip(vipProduct.id)
                .compose(RxSchedulers.ioThread())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new HttpObserver<BuyVipBean>(activity) {
                    @Override
                    public void onNext(BuyVipBean buyVipBean) {
                        // On success it closes the product dialog, switches the button to the
                        // renewal label, and clears the cache before reloading so the page
                        // reflects the new VIP state.
                        ToastUtils.showToast("购买成功");
                        chooseVipDialog.dismiss();
                        mTvTobeVip.setText(getString(R.string.renewal_vip));
                        AgentWebConfig.clearDiskCache(activity);
                        webView.reload();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // After the base observer handles the error, the pay-result screen is
                        // shown with the error code and display message.
                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                    }
                }));
    }


    @Override
    public void onPause() {
        if (agentWeb != null) {
            // AgentWeb is paused before the activity. The null check covers a config response that
            // never arrived.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the activity's own destroy logic runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    // exposed to the page's JavaScript as "android"
    public class JsBridge {
        private VipActivity activity;


        public JsBridge(AgentWeb agent, VipActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows an alert with the title, message and button text supplied by the page. The button
         * only dismisses the alert.
         */
        @JavascriptInterface
        public void callAndroidShowDialog(String title, String msg, String btn) {
            DialogUtils.showAlertDialog(activity, title, msg, btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, true);
        }

        /**
         * Lets the page close this activity.
         */
        @JavascriptInterface
        public void finish() {
            activity.finish();
        }

        /**
         * JavascriptInterface methods are called on a thread owned by the WebView, not the main
         * thread, so the screen change is posted with runOnUiThread. The page's URL and title are
         * passed on, and the remaining arguments are fixed.
         */
        @JavascriptInterface
        public void toWeb(final String url, final String title) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.startDetailed(activity, url, title, "", false, "", false);
                }
            });
        }

        /**
         * Launches an activity named by the page, but only while the current page shares url's
         * scheme, host and port. params is a JSON array of ParamBean entries, and each entry
         * becomes one extra: for example, [{"key":"a","value":"b"}] puts extra a with value b. A
         * null or empty params string adds no extras.
         */
        @JavascriptInterface
        public void toActivity(final String clasStr, final String params) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The origin check runs inside the posted Runnable, so webView.getUrl is read
                    // on the main thread.
                    if (!activity.isPageFromVipOrigin()) {
                        return;
                    }
                    Class<?> cls = null;
                    try {
                        // String.valueOf turns a null class name into "null". An unknown class
                        // name throws ClassNotFoundException, which is caught and printed, and
                        // nothing is launched.
                        cls = Class.forName(String.valueOf(clasStr));
                        Intent intent = new Intent(activity, cls);

                        if (!TextUtils.isEmpty(params)) {
                            List<ParamBean> paramBeanList = JSON.parseArray(params, ParamBean.class);
                            if (paramBeanList != null && paramBeanList.size() > 0) {
                                for (ParamBean param : paramBeanList) {
                                    intent.putExtra(param.key, param.value);
                                }
                            }
                        }
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Does the same as tapping the become-VIP button, but posted to the main thread.
         */
        @JavascriptInterface
        public void payForVip() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadVipProducts();
                }
            });
        }

    }
}
