/*
 * Shows the recharge web page inside this screen and closes the screen when the page reports a
 * payment result. initData fetches the pay config, builds the page URL from its buyUrl plus the
 * stored customer id, token and channel, and only then calls loadWeb. loadWeb creates the AgentWeb
 * inside mLlLayout. The page talks back in two ways: through page titles, handled in
 * webChromeClient, and through the JsBridge object registered as "android". Until the config
 * arrives, agentWeb is null, so the lifecycle and key handlers check it before forwarding.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.PayConfigBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import app.data.remote.observer.HttpObserver;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

public class RechargeH5Activity extends SimpleActivity {
    public static final String TAG = "RechargeActivity";

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.ll_layout)//ll_layout
    public LinearLayout mLlLayout;
    /**
     * Stays null until the pay-config response arrives, because setUrl is its only writer.
     */
    private String url;

    /**
     * Created only in initAgentWeb, so every use outside that method checks it for null first.
     */
    private AgentWeb agentWeb;

    /**
     * These static helpers let the anonymous observer below set state and start loading on this
     * activity; setUrl returns its argument unchanged.
     */
    public static String setUrl(RechargeH5Activity rechargeH5Activity, String url) {
        rechargeH5Activity.url = url;
        return url;
    }

    public static void loadWeb(RechargeH5Activity rechargeH5Activity) {
        rechargeH5Activity.initAgentWeb();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public void initData() {


        mTvTitle.setText(R.string.txt_buy_flower);
        mTvRight.setText("联系客服");
        addDisposable(apiService.getPayConfig().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<PayConfigBean>() {
            @Override
            public void onNext(PayConfigBean obj) {

                // Empty defaults keep the literal text "null" out of the query, so a missing token
                // gives "...x-access-id=42&x-access-token=&x-ua=android..." when the id is "42".
                String token = "";
                String customerId = "";

                if (!TextUtils.isEmpty(MsApplication.token)) {
                    token = MsApplication.token;
                }
                if (!TextUtils.isEmpty(MsApplication.customerId)) {
                    customerId = MsApplication.customerId;
                }

                RechargeH5Activity.setUrl(RechargeH5Activity.this, obj.buyUrl + "?x-access-id=" + customerId + "&x-access-token=" + token + "&x-ua=android&x-channel=" + MsApplication.marketChannel + "&x-version-code=27");
                // Must run after setUrl, because initAgentWeb passes url straight to go().
                RechargeH5Activity.loadWeb(RechargeH5Activity.this);

            }
        }));

    }



    private void initAgentWeb() {
        // the access token is masked so it never reaches the log
        LogUtils.d(TAG, "url = " + (url == null ? null : url.replaceAll("x-access-token=[^&]*", "x-access-token=***")));
        // Builds the web view to fill mLlLayout, using the error page and the two client fields
        // below; go(url) starts loading the built URL.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 安全
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);


        // Page scripts reach the JsBridge methods under the name "android", for example
        // android.callAndroid().
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));

    }

    /**
     * Field initializers run before initData, so this and webChromeClient are already set when
     * initAgentWeb passes them to the builder.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.log(TAG, "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = "shouldOverrideUrlLoading: ..request = " + request;
            return super.shouldOverrideUrlLoading(view, request);
        }


    };

    /**
     * Page titles act as signals here. Each matching title closes the screen and returns before
     * the header is updated, except "weixin", which also updates the header and closes the screen
     * 500 ms later. Any other title is shown as the header text.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.log(TAG, "title = " + title);
            // There is no return here, so the title still reaches mTvTitle before the delayed
            // finish runs.
            if ("weixin".equals(title)) {
                mTvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);

            }
            if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                ToastUtils.show("微信支付。。");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                ToastUtils.show("微信支付。。");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(title) && title.contains("paySuccess")) {
                ToastUtils.show("支付宝支付成功");
                finish();
                return;
            }

            if (null != mTvTitle) {
                mTvTitle.setText(title);
            }
        }
    };

    /**
     * The page calls these methods off the UI thread, which is why the dialog method posts its
     * work with runOnUiThread.
     */
    public class JsBridge {
        private RechargeH5Activity activity;

        public JsBridge(AgentWeb agentWeb, RechargeH5Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void callAndroid() {
            // The screen finishes first, then the toast shows; the toast does not depend on this
            // activity staying open.
            activity.finish();
            ToastUtils.show("支付完成");

        }

        @JavascriptInterface
        public void callAndroidFailed() {
            activity.finish();
        }

        @JavascriptInterface
        public void callAndroidShowDialog(String title, String content, String btnTitle) {
            // The dialog's only button just dismisses it and leaves the page open.
            activity.runOnUiThread(() -> DialogUtils.showDialog(activity, title, content, btnTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, true));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the web view first, so it can consume the key; the activity handles
        // the key only when AgentWeb does not.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            // The web view is paused before the activity's own pause.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (agentWeb != null) {
            // AgentWeb tears down after the activity's own onDestroy has run.
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            // The web view resumes before the activity's own resume runs.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // Opens a customer-service chat through SobotApi with the information built by
        // SystemUtils; activity is a field inherited from SimpleActivity.
        if (view.getId() == R.id.tv_right) {
            Information information = SystemUtils.buildChatInformation();
            SobotApi.startSobotChat(activity, information);
        }
    }
}
