/*
 * Drives the launch screen. onUserLoaded requests the launcher ad, and checkLogin runs whether the
 * ad arrives, comes back null or fails. With an ad, a Timer ticks once a second, lowers countdown
 * and tells the view, until countdown reaches zero and the end is reported; mSkipped is false
 * while this runs. checkLogin sends the view to login unless privacy consent is stored and a
 * current user with a customer id and an app token exists. Otherwise it refreshes that customer
 * from the server and goes home on success. Because both run at once, navigation can arrive while
 * the ad countdown is still going.
 */
package app.home.mainlist;

import android.app.Activity;
import android.text.TextUtils;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.LauncherAdBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.contract.WelcomeContract;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.data.remote.http.RetryWithDelay;
import app.db.DbManager;
import app.share.LogUtils;
import app.share.rx.RxSchedulers;
import app.share.SpHelper;
import app.base.secure.ToastUtils;
import app.ui.mvp.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View2>
        implements WelcomeContract.Presenter {
    public static final String TAG = "WelcomePresenter";


    public RemoteRepository model;

    @Inject
    public Activity mActivity;

    @Inject
    public RealmHelper mRealmHelper;

    /**
     * Starts true and becomes false only when an ad is received. It turns true again when the
     * countdown reaches zero or setSkipped(true) is called.
     */
    private boolean mSkipped = true;

    /**
     * Seconds left; the starting 3 is replaced by the ad's showTime before the timer starts.
     */
    private int countdown = 3;

    @Inject
    public WelcomePresenter(RemoteRepository model) {
        this.model = model;
    }

    private void checkLogin() {
        //第一步：检查用户是否已经同意隐私政策
        boolean hasAgree = SpHelper.getInstance(mActivity).getBoolean("APP_AGREE", false);
        if (!hasAgree) {
            //没有同意 跳转到 登录页面
            view.navigateToLogin();
            return;
        }
        //第二步：检查用户是否已经登录过了
        UserBean realmCustomBean = DbManager.getInstance().getCurrentUser();
        LogUtils.debug(TAG, "realmCustomBean = " + realmCustomBean);
        // A stored user is not enough: an empty customer id or an empty MsApplication.token also
        // counts as logged out.
        if (realmCustomBean == null || TextUtils.isEmpty(realmCustomBean.customerId)
                || TextUtils.isEmpty(MsApplication.token)) {
            //第二步没登录过 跳转到登录页面
            LogUtils.error("customerId为空");
            view.navigateToLogin();
            return;
        }
        //第一步 已同意 第二步 登录过了
        MsApplication.setCurrentUser(realmCustomBean);
        String customerId = realmCustomBean.customerId;
        addDisposable(model.findCustomer(customerId)
                .retryWhen(new RetryWithDelay(1, 800))
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.applySchedulers()) //参数拉取线程
                .subscribeWith(new HttpObserver<FindCusResultBean>() {
                    @Override
                    public void onNext(FindCusResultBean findCusResultBean) {
                        // A null result is treated as an invalid session: the user sees a toast
                        // and goes back to login.
                        if (findCusResultBean != null) {
                            //用户数据更新成功
                            MsApplication.updateCustomerInfo(findCusResultBean);
                            view.navigateToHome();
                        } else {
                            ToastUtils.show("请重新登录.");
                            view.navigateToLogin();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Any request error also ends at the login screen.
                        view.navigateToLogin();
                    }
                }));

    }

    private void loadLauncherAd() {
        addDisposable(MsApplication.getAppComponent().getApiService().getLaunchPage()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<LauncherAdBean>() {
                    @Override
                    public void onNext(LauncherAdBean launcherAdBean) {
                        if (launcherAdBean != null) {
                            mSkipped = false;
                            // showTime sets the countdown length. With showTime 3, the task
                            // reports 2, 1 and 0 at seconds 0, 1 and 2, then calls
                            // onAdCountdownEnd at second 3. A showTime of zero or less ends at the
                            // first run.
                            countdown = launcherAdBean.showTime;
                            // java.util.Timer runs the task on its own background thread, so
                            // updateCountdown and onAdCountdownEnd are called off the main thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (countdown <= 0) {
                                        mSkipped = true;
                                        view.onAdCountdownEnd();
                                        // Cancelling the task stops its further runs but leaves
                                        // the Timer itself alive; only cancelTimer or
                                        // setSkipped(true) stops the Timer.
                                        this.cancel();
                                        return;
                                    }
                                    countdown--;
                                    view.updateCountdown(countdown);
                                }
                            }, 0, 1000);
                            //有广告数据
                            view.showLauncherAd(launcherAdBean);
                        }
                        // Called whether or not an ad came back, so the login check runs alongside
                        // the countdown rather than after it.
                        checkLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed ad request still leads to the login check, so start-up goes on
                        // without an ad.
                        checkLogin();
                    }
                }));
    }

    @Override
    public void onUserLoaded(UserBean bean) {
        // Entry point of the start-up flow: the ad request comes first, and checkLogin follows
        // from its result.
        loadLauncherAd();
    }

    public boolean isSkipped() {
        return mSkipped;
    }

    /**
     * Once cancelled, a java.util.Timer rejects new tasks with IllegalStateException. The
     * countdown can therefore only be scheduled before cancelTimer or setSkipped(true) is called.
     */
    public Timer timer = new Timer();

    public void cancelTimer() {
        timer.cancel();
    }

    public void setSkipped(boolean skipped) {
        mSkipped = skipped;
        // Only skipping stops the timer; setting false leaves any running countdown as it is.
        if (skipped){
            timer.cancel();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
