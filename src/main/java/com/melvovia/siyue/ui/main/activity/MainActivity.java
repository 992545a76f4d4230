/*
 * Hosts five tab fragments in one container and answers the presenter through the View2 callbacks.
 * initData2 shows the home tab, starts the presenter's loads, and subscribes through addDisposable
 * to bus events for logout and alert notices. Updating runs in two parts: showUpdate starts
 * UpdateService when confirmed, and showTokenError installs an APK from a given path. Fragments
 * are tagged TAG plus their index so showTab can reuse ones the fragment manager kept across
 * recreation.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AlertMsgBean;
import com.melvovia.siyue.module.bean.CustomerPermissionBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.TeenStatusBean;
import com.melvovia.siyue.module.bean.TokenBean;
import com.melvovia.siyue.module.bean.UpdateBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.service.UpdateService;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.main.fragment.MainFragment;
import com.melvovia.siyue.ui.main.fragment.MainMessageFragment;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankFragment;
import com.melvovia.siyue.ui.trend.fragment.TrendFragment;
import com.melvovia.siyue.widget.dialog.HomeBannerDialog;
import com.melvovia.siyue.widget.dialog.TeenProtectDialog;

import java.io.File;
import java.util.Map;

import app.base.secure.ToastUtils;
import app.contract.InitContract;
import app.data.remote.observer.HttpObserver;
import app.home.mainlist.MainPresenter;
import app.mine.event.LoginEvent;
import app.permission.RxPermissions;
import app.share.DialogUtils;
import app.share.StringUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

/**
 * The tab host reached after start-up: home, trends, messages, ranking and mine. On start it runs
 * the presenter's sync (update, init config, gifts, music, VIP, teen mode, IM login).
 */
public class MainActivity extends BaseActivity<MainPresenter> implements InitContract.View2 {
    public static final String TAG = "MainActivity";
    /**
     * Time of the last home popup, kept in the preferences file named after TAG.
     */
    private static final String KEY_POPUP_TIME = "home_popup_time";

    @BindView(R.id.fl_main_container)
    public FrameLayout mFlMainContainer;
    @BindView(R.id.tv_tab_home)
    public TextView mTvTabHome;
    @BindView(R.id.tv_tab_trend)
    public TextView mTvTabTrend;
    @BindView(R.id.tv_tab_msg)
    public TextView mTvTabMsg;
    @BindView(R.id.tv_tab_rank)
    public TextView mTvTabRank;
    @BindView(R.id.tv_tab_mine)
    public TextView mTvTabMine;

    public RealmHelper realmHelper;
    /**
     * Slots 0 to 4 follow createTab and the tab arrays: home, trends, messages, ranking, mine.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means nothing is shown yet, so the first showTab(0) is not skipped and hides nothing.
     */
    private int currentTab = -1;
    /** The trend list type and the ranking type whose pages load first (latest, day). */

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void initData2() {
        showTab(0);
        presenter.loadUpdate();
        presenter.loadInit();
        presenter.loadToken();
        presenter.loadTeenStatus();
        presenter.loadVipInfo();
        presenter.loadMusicBackground(new RxPermissions(this));
        presenter.scheduleMessageRefresh();
        // Logging out (SettingActivity) posts LoginEvent(true): back to the login screen.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class).subscribeWith(new HttpObserver<LoginEvent>() {
            @Override
            public void onNext(LoginEvent event) {
                // An event with needLogin false is ignored.
                if (event.needLogin) {
                    launchActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }));
        // A notice from 10000/10001 marked isAlert (MessageManger) shows its title and content; the
        // confirm opens the screen it names, its params as extras, when that class loads.
        addDisposable(RxBus.getDefault().toObservable(AlertMsgBean.class).compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<AlertMsgBean>() {
            @Override
            public void onNext(AlertMsgBean alert) {
                DialogUtils.showTitleDialog(MainActivity.this, alert.title, alert.msg, getString(R.string.ensure), (dialog, which) -> {
                    dialog.dismiss();
                    // When the named class is not found, the confirm only dismisses.
                    Class<?> cls = StringUtils.getClassByName(alert.activityName);
                    if (cls != null) {
                        Intent intent = new Intent(MainActivity.this, cls);
                        if (alert.params != null) {
                            for (Map.Entry<String, Object> param : alert.params.entrySet()) {
                                // Values go in as strings, so screens opened this way must read
                                // string extras; a null value becomes the text null.
                                intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
                            }
                        }
                        startActivity(intent);
                    }
                }, null, null);
            }
        }));
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_trend, R.id.tv_tab_msg, R.id.tv_tab_rank, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        TextView[] tabs = {mTvTabHome, mTvTabTrend, mTvTabMsg, mTvTabRank, mTvTabMine};
        for (int i = 0; i < tabs.length; i++) {
            // The views are distinct, so at most one index matches.
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    /** Shows tab index, creating its fragment the first time; the others are hidden, not removed. */
    public void showTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the array is empty while the manager still holds the fragments
            // under TAG plus index; finding them keeps the add below from creating duplicates.
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAG + i);
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // E.g. the first tap on ranking creates a RankFragment tagged MainActivity3; later taps
        // only show it.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.fl_main_container, fragments[index], TAG + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Allows committing after state is saved, at the cost that this switch may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        TextView[] tabs = {mTvTabHome, mTvTabTrend, mTvTabMsg, mTvTabRank, mTvTabMine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // Recorded after the transaction so the next call hides this tab.
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new TrendFragment();
            case 2:
                return new MainMessageFragment();
            case 3:
                return new RankFragment();
            case 4:
                return new MineFragment();
            default:
                return new MainFragment();
        }
    }

    /** The trend page shown (0 trends, 1 same city): the trend pages load only while shown. */
    public int getTrendCount() {
        // Relies on slot 1 holding a TrendFragment; gives 0 before that tab or its pager exists.
        TrendFragment trend = (TrendFragment) fragments[1];
        return trend != null && trend.mTrendViewpager != null ? trend.mTrendViewpager.getCurrentItem() : 0;
    }

    /** The ranking page shown (its rank type): the ranking pages load only while shown. */
    public int getRankUnreadCount() {
        RankFragment rank = (RankFragment) fragments[3];
        // Slot 3 comes from createTab as a RankFragment; 0 until that tab is first opened.
        return rank != null ? rank.getCurrentTabIndex() : 0;
    }

    /** Called when no update is due: the location check runs after the configured delay. */
    public void scheduleLocationCheck() {
        // Posted on the container so it runs on the main thread; checkLocationTime is in seconds,
        // e.g. 30 gives 30000 ms, and the check is skipped once the activity is finishing.
        mFlMainContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    presenter.loadFindCustomer();
                }
            }
        }, MsApplication.checkLocationTime * 1000L);
    }

    @Override
    public void showInit(InitBean initBean) {
    }

    @Override
    public void showHomePopup(InitBean.HomePopUpConfigBean body) {
        // Nothing shows when the config is off or has no images.
        if (body == null || !body.isShow || body.popUpImages == null || body.popUpImages.isEmpty()) {
            return;
        }
        // The popup shows again only after showIntervalHour has passed since it was last shown.
        SharedPreferences sp = getSharedPreferences(TAG, MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // E.g. showIntervalHour 24 needs 86,400,000 ms since the stored time; with nothing stored
        // yet (0) the popup shows on the first run.
        if (now - sp.getLong(KEY_POPUP_TIME, 0) < body.showIntervalHour * 3600_000L) {
            return;
        }
        // The time is saved before showing, so a popup dismissed at once still counts as shown.
        sp.edit().putLong(KEY_POPUP_TIME, now).apply();
        new HomeBannerDialog.Builder(this).initBanner(body.popUpImages).show();
    }

    @Override
    public void showInitConfig(InitBean initBean) {
    }

    @Override
    public void saveToken(TokenBean tokenBody) {
    }

    @Override
    public void showTeenStatus(TeenStatusBean body) {
        // Only status 1 opens the teen-protection dialog.
        if (body != null && body.status == 1) {
            new TeenProtectDialog.Builder(this).setIsOpenTeenProtect(true).show();
        }
    }

    @Override
    public void showLoginError(String msg) {
        ToastUtils.showToast(this, msg);
        // Clears the global token before returning to login.
        MsApplication.token = "";
        launchActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showPermission(CustomerPermissionBean body) {
    }

    @Override
    public void showInitError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showUpdate(final UpdateBean body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name) + " " + body.appver)
                .setMessage(String.format(getString(R.string.txt_updat_content), body.updateLog))
                .setCancelable(!body.updateFlag)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(this, UpdateService.class);
                    // The extra key must match the url read in UpdateService.
                    intent.putExtra("url", body.apkUrl);
                    startService(intent);
                });
        if (!body.updateFlag) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /** The presenter found the update already downloaded at path: install it. */
    @Override
    public void showTokenError(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.melvovia.siyue.FileProvider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }
}
