// Stands in for AgentWeb (com.just.agentweb): a WebView put into a parent view, with a progress
// bar on top, an error view for a failed page, links to other apps opened by those apps, script
// objects, and the activity's lifecycle and back key passed on.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final CommonBuilder builder;
    private View errorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(CommonBuilder b) {
        builder = b;
        Activity activity = b.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorHeightDp >= 0) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            if (b.indicatorColor != -1) {
                indicator.getProgressDrawable().setColorFilter(b.indicatorColor, PorterDuff.Mode.SRC_IN);
            }
            int height = (int) (b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        } else {
            indicator = null;
        }
        b.parent.addView(frame, b.layoutParams);
        IAgentWebSettings settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        WebListenerManager listeners = settings instanceof WebListenerManager ? (WebListenerManager) settings : null;
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        android.webkit.WebChromeClient chrome = new ChromeRelay(b.chromeClient);
        android.webkit.WebViewClient client = new ClientRelay(b.viewClient);
        if (listeners != null) {
            listeners.setDownloader(webView, null);
            listeners.setWebChromeClient(webView, chrome);
            listeners.setWebViewClient(webView, client);
        } else {
            webView.setWebChromeClient(chrome);
            webView.setWebViewClient(client);
        }
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                frame.removeAllViews();
                webView.destroy();
            }
        };
    }

    /** None is set through this stand-in's builder. */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /** Back goes to the previous page while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void showError(boolean show) {
        // With no error layout set, nothing is shown over a failed page in this stub, whereas
        // AgentWeb falls back to its own default error page.
        if (show && errorView == null && builder.errorLayout != 0) {
            errorView = View.inflate(builder.activity, builder.errorLayout, null);
            View reload = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (reload != null) {
                reload.setOnClickListener(v -> webView.reload());
            }
            errorView.setBackgroundColor(Color.WHITE);
            frame.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Passes the app's chrome callbacks on and moves the progress bar. */
    private class ChromeRelay extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient app;

        ChromeRelay(android.webkit.WebChromeClient app) {
            this.app = app != null ? app : new android.webkit.WebChromeClient();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            app.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            app.onReceivedTitle(view, title);
        }
    }

    /** Passes the app's page callbacks on; opens links of other schemes in their apps. */
    private class ClientRelay extends android.webkit.WebViewClient {
        private final android.webkit.WebViewClient app;
        private boolean failed;

        ClientRelay(android.webkit.WebViewClient app) {
            this.app = app != null ? app : new android.webkit.WebViewClient();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
            if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")) {
                return app.shouldOverrideUrlLoading(view, request);
            }
            try {
                builder.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } catch (ActivityNotFoundException e) {
                return builder.interceptUnknownUrl;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
            app.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showError(failed);
            app.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                failed = true;
            }
            app.onReceivedError(view, request, error);
        }
    }

    public static class AgentBuilder {
        final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.layoutParams = layoutParams;
            return new IndicatorBuilder(b);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder b;

        IndicatorBuilder(CommonBuilder b) {
            this.b = b;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(-1, 3);
        }

        /** color -1 keeps the theme's colour; height in dp. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            b.indicatorColor = color;
            b.indicatorHeightDp = heightDp;
            return b;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        int indicatorColor = -1;
        int indicatorHeightDp = -1;
        int errorLayout;
        int errorClickId = -1;
        android.webkit.WebChromeClient chromeClient;
        android.webkit.WebViewClient viewClient;
        IAgentWebSettings settings;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Script objects are reachable only through their @JavascriptInterface methods either way. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** Shown over a page that failed to load; a tap on clickId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            viewClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            settings = agentWebSettings;
            return this;
        }

        /** A link no app can open is dropped instead of loaded as a page. */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing in this stub, since the WebView, settings and listeners are already set up
         * in createAgentWeb, whereas AgentWeb does that setup in ready().
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
