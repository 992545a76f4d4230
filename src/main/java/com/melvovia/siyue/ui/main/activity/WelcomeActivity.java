/*
 * Runs the launch screen. It fetches the remote API-prefix config, loads the stored user, starts
 * install attribution when no user exists, and hands the user to the presenter, which picks login
 * or home and drives a countdown. A navigation request is carried out at once when the presenter
 * reports skipped; otherwise it is stored in pendingTarget for onAdCountdownEnd, which defaults to
 * login. A launch ad shown in the banner can open a web view; the timer is cancelled while it is
 * open, and onResume resumes navigation on return.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.LauncherAdBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;
import com.fm.openinstall.OpenInstall;

import app.contract.WelcomeContract;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.home.mainlist.WelcomePresenter;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeContract.View2 {
    public static final String TAG = "WelcomeActivity";
    @BindView(R.id.welcome_banner)
    public ConvenientBanner mWelcomeBanner;

    @BindView(R.id.tv_time)
    public TextView mTvTime;

    @BindView(R.id.tv_skip)
    public TextView mTvSkip;
    @BindView(R.id.layout_container)
    public RelativeLayout mLayoutContainer;

    /**
     * Values for pendingTarget; 0 means no target has been requested yet, which onAdCountdownEnd
     * treats as login.
     */
    public static final int TARGET_LOGIN = 1;
    public static final int TARGET_HOME = 2;

    private int pendingTarget = 0;
    /**
     * Set when an ad opens the web view, so onResume knows to continue navigation once the user
     * comes back.
     */
    private boolean adClicked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initWidget() {
        // Fills this activity's injected fields from its component.
        createComponent().inject(this);
    }

    /**
     * fetchDomain runs asynchronously and does not block the rest. Install attribution runs only
     * when no user is stored, and the presenter receives the user even when it is null. The
     * network type is cached in a static field.
     */
    @Override
    public void initData2() {
        fetchDomain();
        UserBean userBean = DbManager.getInstance().getUser();
        if (userBean == null) {
            OpenInstall.getInstall(((MsApplication) getApplication()).getInstallAdapter());
        }
        presenter.onUserLoaded(userBean);
        MsApplication.networkType = SystemUtils.getNetworkType(this);
        DbManager.getInstance().prepare();
    }

    /**
     * Loads the remote API prefix and stores it when it differs from the current host. The lookup's
     * address is the "url_domain" setting, the built-in one by default.
     */
    private void fetchDomain() {
        LogUtils.log(TAG, "HOST = " + MsApplication.hostUrl);
        addDisposable(MsApplication.getAppComponent().getHttpApi().fetchFileBody(MsApplication.getPreferences().getString("url_domain", "https://api-config.example/system/domain.json"))
                .subscribeWith(new HttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            final String string = body.string();
                            LogUtils.log(TAG, "string = " + string);
                            JSONObject jsonObject = new JSONObject(string);

                            // Without this key the response is ignored and nothing is stored.
                            if (jsonObject.has("shellHttpApiPrefix")) {
                                String domainUrl = jsonObject.getString("shellHttpApiPrefix");
                                LogUtils.log(TAG, "domainUrl = " + domainUrl);

                                LogUtils.log(TAG, "isNativeUrl = " + MsApplication.getPreferences().getBoolean("isNativeUrl", false));

                                if (!MsApplication.hostUrl.equals(domainUrl)) {

                                    if (MsApplication.hostUrl.endsWith("/")) {
                                        if (!domainUrl.endsWith("/")) {
                                            domainUrl = domainUrl + "/";
                                        }
                                    } else {
                                        if (domainUrl.endsWith("/")) {
                                            domainUrl = domainUrl.substring(0, domainUrl.length() - 1);
                                        }
                                    }

                                    // The prefix is stored under "url_formal" and in lastKeyword;
                                    // hostUrl itself is not changed here.
                                    MsApplication.preferences.putString("url_formal", domainUrl);
                                    MsApplication.lastKeyword = domainUrl;
                                }
                            }
                        } catch (Exception ex) {
                            // Any read or JSON error is printed and dropped, leaving the stored
                            // values as they were.
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void showLauncherAd(LauncherAdBean launcherAdBeans) {
        final List<LauncherAdBean> ads = new ArrayList<>();
        ads.add(launcherAdBeans);
        ConvenientBanner banner = mWelcomeBanner.setPages(new CBViewHolderCreator<LauncherAdHolder>() {
                    @Override
                    public LauncherAdHolder createHolder() {
                        return new LauncherAdHolder();
                    }
                }, ads)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        LauncherAdBean launcherAdBeans = ads.get(position);
                        // Only ads with redirectStatus 1 react to a tap. The timer is cancelled so
                        // the countdown cannot navigate away while the web view is open.
                        if (1 == launcherAdBeans.redirectStatus) {
                            presenter.cancelTimer();
                            adClicked = true;
                            WebViewActivity.startDetailed(activity, launcherAdBeans.redirectUrl, launcherAdBeans.title, launcherAdBeans.description, true, launcherAdBeans.imgUrl, true);
                        }
                    }
                });
        if (ads.size() == 1) {
            banner.stopTurning();
        } else {
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000);
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void navigateToHome() {
        if (presenter.isSkipped()) {
            launchActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            pendingTarget = TARGET_HOME;
        }
    }

    @Override
    public void navigateToLogin() {
        if (presenter.isSkipped()) {
            launchActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            pendingTarget = TARGET_LOGIN;
        }
    }

    @Override
    public void updateCountdown(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvTime == null || mTvSkip == null) return;
                mTvSkip.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(getString(R.string.wel_time, seconds));
            }
        });
    }

    @Override
    public void onAdCountdownEnd() {
        switch (pendingTarget) {
            case TARGET_LOGIN:
                launchActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case TARGET_HOME:
                launchActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                launchActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getCurrentFocus() != null) {
            SystemUtils.hideKeyboard(getCurrentFocus());
        }
        // Cancelling the timer stops a pending countdown from navigating after this screen is
        // destroyed.
        presenter.cancelTimer();
    }

    /**
     * tv_time is bound but has no case. Skip marks the presenter as skipped, so any later
     * navigateTo call launches directly, then navigates now to the pending target or to login.
     */
    @OnClick({R.id.tv_time, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                presenter.setSkipped(true);
                onAdCountdownEnd();
                break;
        }
    }

    /**
     * Banner page holder: createView makes a centre-cropped ImageView, which UpdateUI then fills
     * with the ad's image. createView must run first because it sets imageView.
     */
    public class LauncherAdHolder implements Holder<LauncherAdBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, LauncherAdBean data) {
            ImageLoader.loadSafe(context, data.imgUrl, imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adClicked){
            onAdCountdownEnd();
        }
    }
}
