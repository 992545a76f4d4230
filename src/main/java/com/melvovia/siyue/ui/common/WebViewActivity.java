/*
 * Hosts a web page in an AgentWeb view under a title bar, set up from the intent extras that start
 * or startDetailed supply. initData reads the extras and may append session query parameters to
 * the URL. It then sets the title and share icon, builds AgentWeb with the custom settings, chrome
 * client and view client, and exposes WebJsBridge to page scripts. onReceivedTitle may later
 * replace the bar title, and that same title field feeds the share action. Pause, resume, destroy
 * and key events are forwarded to AgentWeb, so these callbacks rely on initData having created it.
 */
package com.melvovia.siyue.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.download.library.Extra;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;

import app.share.ShareUtils;
import app.share.StringUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.ResourceRequest;

import java.util.List;

public class WebViewActivity extends SimpleActivity {
    public static final String TAG2 = "WebViewActivity";
    @BindView(R.id.ll_layout)
    public LinearLayout mLayout;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    public AgentWeb agentWeb;
    private String url;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * When true, the caller's title is kept and a page title is used only if none was passed; it
     * is read from the "isForceTitle" extra.
     */
    private boolean forceTitle;

    /**
     * Opens the page with only url and title, so the share icon stays hidden and the page's own
     * title may replace the given one.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Passes every setting as an extra whose key must match the one initData reads, e.g.
     * forceTitle travels as "isForceTitle".
     */
    public static void startDetailed(Context context, String url, String title, String content,
                                     boolean needShare, String imgUrl, boolean forceTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("needShare", needShare);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("isForceTitle", forceTitle);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        LogUtils.debug(TAG2,"url = "+url);
        // Any exception in this block skips the rest of the title and share setup but not the
        // AgentWeb creation below, which still loads url.
        try {
            // The flag is read as a String, and only the exact text "true" adds the parameters;
            // neither launcher in this class sets it.
            String nParams = getIntent().getStringExtra("isNeedParams");
            if (!TextUtils.isEmpty(nParams) && nParams.equals("true")) {
                // Adds the customer id, token, platform, channel and version code as a new query
                // string, so a url ending in "/help" ends in
                // "/help?x-access-id=…&x-access-token=…" afterwards.
                url += "?x-access-id=" + MsApplication.customerId + "&x-access-token=" + MsApplication.token + "&x-ua=android&x-channel=" + MsApplication
                        .marketChannel + "&x-version-code=27";
            }
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            forceTitle = getIntent().getBooleanExtra("isForceTitle", false);
            imgUrl = getIntent().getStringExtra("imgUrl");
            LogUtils.log(TAG2, "title = " + title);
            boolean isShare = getIntent().getBooleanExtra("needShare", false);
            if (StringUtils.isNotEmpty(title)) {
                mTvTitle.setText(title);
            }
            // The share icon appears only when needShare was set; tapping it runs onViewClicked.
            if (isShare) {
                mIvTitleRight.setVisibility(View.VISIBLE);
                mIvTitleRight.setImageResource(R.drawable.ic_black_share);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Builds the web view so that it fills mLayout and starts loading url. The two client
        // fields are initialized when the activity is constructed, before initData runs, so they
        // are non-null here.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()// 使用默认进度条
                .setAgentWebWebSettings(createAgentWebSettings())
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);
        //设置缩放
        //设置可以支持缩放
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge(agentWeb, this));

    }

    /**
     * Returns settings whose downloader replaces the default request setup; setDownloader reads
     * the agentWeb stored by bindAgentWebSupport, so that binding must already have happened.
     */
    public IAgentWebSettings createAgentWebSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb agentWeb;

            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
                this.agentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView, new DefaultDownloadImpl((Activity) webView.getContext(), webView, agentWeb.getPermissionInterceptor()) {
                    @Override
                    public ResourceRequest createResourceRequest(String url) {
                        // Each download gets quick progress updates, the indicator turned on,
                        // auto-open without an MD5 check, up to 5 retries and a block limit of 100
                        // * 1000 = 100000.
                        return DownloadImpl.getInstance()
                                .with(mContext.getApplicationContext())
                                .url(url)
                                .quickProgress()
                                .addHeader("", "")
                                .setEnableIndicator(true)
                                .autoOpenIgnoreMD5()
                                .setRetry(5)
                                .setBlockMaxTime(100 * 1000);

                    }

                    @Override
                    public void taskEnqueue(ResourceRequest request) {
                        // Queues the request with a listener whose three overrides only pass
                        // through to DownloadListenerAdapter, so start, result and progress
                        // handling follow its defaults.
                        request.enqueue(new DownloadListenerAdapter() {

                            @Override
                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                            }

                            @Override
                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                return super.onResult(throwable, path, url, extra);

                            }

                            @Override
                            @DownloadingListener.MainThread
                            public void onProgress(String url, long loaded, long length, long usedTime) {
                                super.onProgress(url, loaded, length, usedTime);

                            }

                        });
                    }
                });
            }
        };
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // Decides whether the page's title replaces the bar title. With forceTitle true, a passed
        // title "Help" stays and the page title is used only when none was passed. With forceTitle
        // false, any non-empty page title such as "Orders" replaces "Help". The chosen value is
        // also stored in title for sharing.
        @Override
        public void onReceivedTitle(WebView view, String tab) {
            super.onReceivedTitle(view, tab);
            String u = view.getUrl();
            LogUtils.log(TAG2, "onReceivedTitle title = " + tab);
            // 不输出查询参数，避免访问令牌写入日志
            LogUtils.log(TAG2, "url =" + (u == null ? null : u.split("\\?", 2)[0]));
            if (forceTitle) {
                //强制标题时只在标题为空时使用网页标题
                if (TextUtils.isEmpty(title)) {
                    title = tab;
                    mTvTitle.setText(title);
                }
            } else {
                if (!TextUtils.isEmpty(tab)) {
                    title = tab;
                    mTvTitle.setText(title);
                }
            }
        }
    };


    /**
     * Holds the methods that page scripts call through the "android" object. Each UI action is
     * posted with runOnUiThread because WebView delivers these calls on a background thread, not
     * the main thread.
     */
    public class WebJsBridge {

        private SkinActivity activity;

        /**
         * Only the activity is kept; toActivity reads the outer class's agentWeb field instead.
         */
        public WebJsBridge(AgentWeb agentWeb, SkinActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void finish() {
            activity.finish();
        }

        /**
         * Shows a dialog with the given title, text and button label; the button only dismisses
         * it.
         */
        @JavascriptInterface
        public void callAndroidShowDialog(String title, String content, String confirmText) {
            activity.runOnUiThread(() -> DialogUtils
                    .showDialog(activity, title, content, confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, true));
        }

        /**
         * Opens an app screen by class name. params is a JSON array of key and value objects, e.g.
         * [{"key":"id","value":"7"}] adds the extra id. A later entry with the same key overwrites
         * an earlier one, and a failure to load the class or to parse params is caught and
         * printed, so nothing opens.
         */
        @JavascriptInterface
        public void toActivity(String className, String params) {
            activity
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only a page from the app's own host may open the app's screens.
                            String pageHost = Uri.parse(String.valueOf(agentWeb.getWebCreator().getWebView().getUrl())).getHost();
                            // String.valueOf turns a null URL into "null", which has no host, so a
                            // missing page URL returns here just as a page on a different host
                            // does.
                            if (pageHost == null || !pageHost.equals(Uri.parse(String.valueOf(MsApplication.hostUrl)).getHost())) {
                                return;
                            }
                            try {
                                Class cls = StringUtils.loadClass(String.valueOf(className));
                                Intent intent = new Intent(activity, cls);
                                if (!TextUtils.isEmpty(params)) {
                                    List<ParamBean> p = JSON.parseArray(params, ParamBean.class);
                                    if (p != null && p.size() > 0) {
                                        for (ParamBean parambean : p) {
                                            intent.putExtra(parambean.key, parambean.value);
                                        }
                                    }
                                }
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        //跳转到H5
        @JavascriptInterface
        public void toWeb(String url, String title1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens another WebViewActivity on top with no share icon and no forced title,
                    // so that page's own title can replace title1.
                    startDetailed(activity, url, title1, "", false, "", false);
                }
            });

        }

    }


    /**
     * The activity's own teardown runs first, then AgentWeb's web view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }


    /**
     * Lets AgentWeb consume the key first; only keys it does not handle reach the default activity
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * AgentWeb is paused before the activity's own onPause and resumed before its onResume.
     */
    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause(); //暂停
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    /**
     * Shares url, image, title and content, using title when content is empty. Without a token it
     * opens the share dialog for url directly; with a token it calls loadShareUrl instead.
     */
    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        if(TextUtils.isEmpty(MsApplication.token)){
            ShareUtils shareUtils = new ShareUtils(activity, url, imgUrl, title,
                    TextUtils.isEmpty(content) ? title : content, false, false);
            shareUtils.showShareDialog(url);
        }else{
            ShareUtils shareUtils = new ShareUtils(activity, url, imgUrl, title,
                    TextUtils.isEmpty(content) ? title : content, false, false);
            shareUtils.loadShareUrl();
        }
    }
}
