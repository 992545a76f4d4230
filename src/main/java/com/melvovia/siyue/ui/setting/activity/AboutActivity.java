/*
 * Runs the about screen: it shows the title, a version label and a protocol line whose two
 * clickable parts open the user agreement and privacy pages, with rows for going back, rating in
 * the app market and checking for updates. An update check compares the server version with the
 * installed one. When the server version is newer or the update is forced, it either installs a
 * matching cached APK at once or shows a dialog whose confirm button asks for storage permission
 * and starts UpdateService with the stored URL. RxBus events then move the dialog's progress bar,
 * and a finished download starts installation. The downloading flag, the dialog views and
 * downloadUrl are shared by the dialog listeners, the permission callback and the event
 * subscribers.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.InitLinkBean;
import com.melvovia.siyue.module.bean.UpdateBean;
import com.melvovia.siyue.module.event.FileLoadEvent;
import com.melvovia.siyue.module.event.UpdateEvent;
import com.melvovia.siyue.service.UpdateService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.util.SpanUtils;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.base.ui.dialog.CustomDialog2;
import app.mine.event.LoginEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * 关于页面
 */
public class AboutActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.about_recycler)
    public RecyclerView mAboutRecycler;
    @BindView(R.id.about_tv_version)
    public TextView mAboutTvVersion;
    /**
     * Filled by the injection in initWidget, and read by checkUpdate, so it must be set before an
     * update check runs.
     */
    @Inject
    public RemoteRepository httpService;
    @BindView(R.id.layout_give_praise)
    public RelativeLayout mLayoutGivePraise;

    @BindView(R.id.update_check)
    public RelativeLayout mUpdateCheck;
    @BindView(R.id.tv_protocol)
    public TextView mTvProtocol;
    /**
     * Set by checkUpdate when the dialog appears, and read by the permission callback once the
     * user confirms.
     */
    private String downloadUrl;
    private CustomDialog2 updateDialog;
    /**
     * Progress bar inside the update dialog. The progress subscriber skips events while it is
     * null, which is what dismissing a non-forced dialog causes.
     */
    private ProgressBar downloadProgressBar;
    private TextView ensureButton;
    /**
     * Becomes true on the confirm click and false again when permission is denied. While it is
     * true, the cancel button of a forced dialog does nothing.
     */
    private boolean downloading;
    /**
     * Builds a non-cancelable dialog showing the update log. For a forced update the cancel button
     * carries the logout text and closes the activity. Otherwise it offers a later update.
     */
    public void showUpdateDialog(final UpdateBean updateBean) {
        updateDialog = new CustomDialog2.Builder(this)
                .setViewLayout(R.layout.dialog_update)
                .setViewText(R.id.tv_dialog_content, String.format(getString(R.string.txt_updat_content), updateBean.updateLog))
                .setViewText(R.id.tv_cancel, getString(updateBean.isForceUpdate ? R.string.txt_logout : R.string.txt_next_update))
                .setCancelable(false)
                .setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A forced update leaves no way to stay on this screen: cancel finishes
                        // the activity, unless a download is running.
                        if (updateBean.isForceUpdate) {
                            if (downloading) {
                                return;
                            }
                            activity.finish();
                        } else {
                            // Clearing the bar makes later progress events return early instead of
                            // touching a dismissed dialog.
                            downloadProgressBar = null;
                            updateDialog.dismiss();
                        }

                    }
                })
                .setViewClickListener(R.id.tv_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the permission request so that a forced dialog's cancel is
                        // blocked at once. A denial resets it.
                        downloading = true;
                        downloadProgressBar.setVisibility(View.VISIBLE);
                        downloadWithPermission(new app.permission.RxPermissions(activity), true);
                    }
                })
                .show();

        // Both views are kept in fields after show() because the progress and error subscribers,
        // which live outside the builder, update them.
        downloadProgressBar = (ProgressBar) updateDialog.findView(R.id.pg_dialog);
        ensureButton = (TextView) updateDialog.findView(R.id.tv_ensure);
    }
    private void subscribeEvents() {
        Disposable disposable = RxBus.getInstance().subscribe(FileLoadEvent.class, new Consumer<FileLoadEvent>() {
            @Override
            public void accept(FileLoadEvent event) throws Exception {
                if (downloadProgressBar == null) {
                    return;
                }
                if (downloadProgressBar.getVisibility() != View.VISIBLE) {
                    downloadProgressBar.setVisibility(View.VISIBLE);
                }
                // The percent is a float: 512 of 2048 bytes gives 25.0. The int cast truncates, so
                // 99.9 shows as 99. A zero total yields NaN or infinity, which the cast turns into
                // 0 or Integer.MAX_VALUE.
                float progress = (event.getBytesLoaded() * 100f) / event.getTotal();
                LogUtils.log("下载==progress     subscribeLoadProgress " + progress);
                downloadProgressBar.setProgress((int) progress);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A stream error shows a failure toast and relabels the confirm button as retry.
                // Pressing it again runs the same download path.
                ToastUtils.showToast(getString(R.string.txt_down_failed));
                ensureButton.setText(R.string.txt_retry);
            }
        });
        //登录事件通知
        addDisposable(RxBus.getInstance()
                .toObservable(LoginEvent.class)
                .subscribeWith(new HttpObserver<LoginEvent>() {
                    @Override
                    public void onNext(LoginEvent event) {
                        // Only an event that asks for login does anything: it opens LoginActivity
                        // and closes this screen.
                        if (event.needLogin) {
                            launchActivity(new Intent(activity, LoginActivity.class));
                            finish();
                        }
                    }
                }));
        //更新事件通知
        addDisposable(RxBus.getInstance()
                .toObservable(UpdateEvent.class)
                .subscribeWith(new HttpObserver<UpdateEvent>() {
                    @Override
                    public void onNext(UpdateEvent event) {
                        // A successful update event passes its file path to installApk, which
                        // still checks the package and signatures first.
                        if (event.updateStatus) {
                            installApk(event.filePath);
                        }
                    }
                }));

        // Only the FileLoadEvent subscription is tied to the activity lifecycle here. The other
        // two are held through addDisposable.
        RxBus.getInstance().bindLifecycle(this, disposable);
    }
    /**
     * Installs only an APK that passes the signature check. Android N and later need a
     * FileProvider content URI with a read grant, and older versions take a plain file URI. Once
     * the installer starts, the app's own process is killed.
     */
    public void installApk(String path) {
        if (!hasSameSignatures(path)) {
            ToastUtils.showToast(getString(R.string.txt_down_failed));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.melvovia.siyue.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        }
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the archive names this app's package and its signatures equal the
     * installed ones. The signatures are compared as sets, so their order does not matter. Missing
     * or empty data, or any exception, gives false.
     */
    private boolean hasSameSignatures(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private void checkUpdate() {
        addDisposable(httpService.getUpdateInfo()
                .subscribeWith(new HttpObserver<UpdateBean>() {
                    @Override
                    public void onNext(final UpdateBean updateBean) {
                        // Stays 0 when either version has non-digit characters or parsing fails,
                        // and then only updateFlag can bring up the dialog. Example: local 1.0.28
                        // and server 1.1 split into [1,0,28] and [1,1]. The loop stops at index 1
                        // with 1 - 0 = 1, which marks the server version as newer.
                        int compareResult = 0;
                        try {
                            String localVersionName = SystemUtils.getVersionName(activity);
                            String serverVersionName = updateBean.appver;
                            // The dot-separated parts are compared one by one as numbers, a
                            // missing part counting as 0. An empty part passes isDigitsOnly but
                            // fails parseInt, and the catch turns that into 0.
                            if (TextUtils.isDigitsOnly(localVersionName.replaceAll("\\.", ""))) {
                                if (TextUtils.isDigitsOnly(serverVersionName.replaceAll("\\.", ""))) {
                                    String[] localParts = localVersionName.split("\\.");
                                    String[] serverParts = serverVersionName.split("\\.");
                                    for (int i = 0; compareResult == 0 && i < Math.max(localParts.length, serverParts.length); i++) {
                                        int localVersion = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
                                        int serverVersion = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
                                        compareResult = serverVersion - localVersion;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        boolean force = updateBean.updateFlag;
                        // Any positive difference, or the forced flag, counts as an update. An
                        // equal or older version without force only shows the latest-version
                        // toast.
                        if (compareResult <= 0 && !force) {
                            ToastUtils.showToast(getString(R.string.Is_the_latest_version));
                        } else {
                            // The cached file name is the MD5 of the APK URL, so the same URL
                            // always maps to the same file and an earlier download can be reused.
                            final File file = new File(FileUtils.getDownloadDirectory(), Md5Utils.md5(updateBean.apkUrl)+".apk");
                            if (file.exists()) {
                                PackageInfo packageInfo = SystemUtils.getPackageArchiveInfo2(file.getAbsolutePath(), activity);
                                if (packageInfo != null) {
                                    int versionCode = packageInfo.versionCode;
                                    String packageName = packageInfo.packageName;
                                    // The cached file is installed without a dialog only if it is
                                    // this app, has at least the server's versionCode and has the
                                    // same signatures. Otherwise the dialog offers a fresh
                                    // download.
                                    if (packageName.equals(activity.getPackageName()) && versionCode >= updateBean.versionCode
                                            && hasSameSignatures(file.getAbsolutePath())) {
                                        installApk(file.getAbsolutePath());
                                        return;
                                    }
                                }
                            }
                            showUpdateDialog(updateBean);
                            // Kept for the permission callback, which passes it to UpdateService
                            // when the user confirms.
                            downloadUrl = updateBean.apkUrl;
                        }
                    }
                }));
    }
    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.about_huakai));
        mAboutTvVersion.setText("版本V1.0.28");
        //订阅消息
        subscribeEvents();

        //获取协议链接
        addDisposable(apiService
                .getInitLink()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.<InitLinkBean>handleResult())
                .subscribeWith(new HttpObserver<InitLinkBean>() {
                    @Override
                    public void onNext(final InitLinkBean bean) {
                        // LinkMovementMethod lets the ClickableSpans receive taps, and the
                        // transparent highlight hides the background shown on press.
                        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvProtocol.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

                        // Both spans open WebViewActivity with a URL from the response and the
                        // same title. updateDrawState drops the default underline.
                        ClickableSpan userClickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", bean.userAgreementUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                launchActivity(intent);
                            }
                        };
                        ClickableSpan privacyClickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", bean.privacyClauseUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                launchActivity(intent);
                            }
                        };
                        // Joins the agreement link, a grey joining word and the privacy link into
                        // one styled text.
                        SpannableStringBuilder styledText = new SpanUtils()
                                .append("思月服务")
                                .foregroundColor(activity.getResources().getColor(R.color.huakai_red))
                                .clickSpan(userClickableSpan)
                                .append("和")
                                .foregroundColor(activity.getResources().getColor(R.color.main_text_grey))
                                .append("隐私条款")
                                .foregroundColor(activity.getResources().getColor(R.color.huakai_red))
                                .clickSpan(privacyClickableSpan)
                                .create();
                        mTvProtocol.setText(styledText);
                    }
                }));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //注入依赖
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.iv_return, R.id.update_check, R.id.layout_give_praise, R.id.tv_copyright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_give_praise:
                openAppMarket(getPackageName());
                break;
            case R.id.tv_copyright:
                //计算外部存储中 mms 文件的 MD5 并比对
                String sdCardFileMD5 = FileUtils.getFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
                if ("3cdbc18f9d90237efec90bb2ff8afb83".equals(sdCardFileMD5)) {

                } else if ("8c0fd7f3d766e82318881638053e0e17".equals(sdCardFileMD5)) {

                }
                break;
            case R.id.update_check:
                checkUpdate();
                break;
        }
    }

    /**
     * With download false, the permission is only requested and no download starts. A denial
     * resets downloading so that a forced dialog can be cancelled again.
     */
    public void downloadWithPermission(app.permission.RxPermissions rxPermissions, final boolean download) {
        addDisposable(rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            if (download) {
                                startUpdateService(downloadUrl);
                            }
                        } else {
                            downloading = false;
                        }
                    }
                }));
    }
    public void startUpdateService(String downloadUrl) {
        Intent intent = new Intent(this, UpdateService.class);
        // UpdateService reads the URL from the "url" extra.
        intent.putExtra("url", downloadUrl);
        startService(intent);
    }

    /**
     * 跳转应用市场
     *
     * @param packageName 包名
     */
    public void openAppMarket(String packageName) {
        // If no app handles market URIs, the ActivityNotFoundException is caught and the tap does
        // nothing.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from RxBus after the base teardown.
        RxBus.getInstance().unregister(this);
    }
}
