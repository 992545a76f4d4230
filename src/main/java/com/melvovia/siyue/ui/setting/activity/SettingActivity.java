/*
 * Settings screen that sends each tapped row either to another settings screen or to a local
 * action. The pay-error switch lives in the private "config" preferences: initData reads its saved
 * state and creates the editor that the switch listener later writes through. Destructive rows
 * (reset app, clear chat, clear calls, clear cache) act only after the user confirms a dialog.
 * Clearing calls goes through the injected repository and then tells other screens over RxBus.
 * Logout clears the stored user, posts a LoginEvent and ends the app's other processes.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DeleteCallLogEvent;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.mine.event.LoginEvent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SettingActivity extends SimpleActivity{

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sbtn_pay_error)
    public SwitchButton mSbtnPayError;

    /**
     * Editor of the "config" preferences, created in initData and reused by the switch listener;
     * it is null until initData has run.
     */
    private SharedPreferences.Editor editor;

    /**
     * Filled in initWidget; in this class it is used only by clearCallLogRemote to reset call-log
     * state on the server.
     */
    @Inject
    public RemoteRepository callLogPresenter;
    @Inject
    public RealmHelper realmHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_setting);
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Falls back to unchecked when the key has never been written, for example on first
        // launch.
        mSbtnPayError.setChecked(sp.getBoolean("isClosePayError",false));

    }

    @Override
    public void initWidget() {
        // Fills the @Inject fields, including callLogPresenter, which clearCallLogRemote needs
        // before any request can be made.
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        mSbtnPayError.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply saves in the background without blocking the UI thread, and the next
                // initData reads the value back to set the switch.
                editor.putBoolean("isClosePayError",isChecked).apply();
            }
        });
    }


    /**
     * One handler serves every listed row; it dispatches on the view id, and ids with no matching
     * case reach default and do nothing.
     */
    @OnClick({R.id.iv_return, R.id.rl_account_bing, R.id.rl_black_list, R.id.rl_mark_list,
            R.id.rl_one_step_gone, R.id.rl_notice_setting, R.id.rl_clear_cache, R.id.rl_clear_chated,
            R.id.rl_clear_call, R.id.rl_mulite_luange, R.id.rl_about_hk, R.id.rl_feed_back,
            R.id.rl_to_score, R.id.rl_open_permission, R.id.tv_logout, R.id.rl_secrecy_setting,
            R.id.layout_pay, R.id.rl_reset_app, R.id.rl_account_safe, R.id.rl_chat_fee_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.rl_reset_app://重置应用
                // Only the ensure button resets the app; cancel just dismisses, and both buttons
                // close the dialog themselves.
                DialogUtils.showConfirmDialog(activity, R.string.tx_reset_app_tips, R.string.txt_ensure, (dialog, which) -> {
                    SystemUtils.resetApp(activity);
                    dialog.dismiss();
                }, R.string.cancel, (dialog, which) -> dialog.dismiss());

                break;
            case R.id.rl_open_permission://开启权限
                requestPermissions();
                break;
            case R.id.rl_chat_fee_setting://聊天收费
                launchActivity(new Intent(activity, ChatFeeSettingActivity.class));
                break;
            case R.id.rl_notice_setting://消息通知
                launchActivity(new Intent(activity, NoticeSettingActivity.class));
                break;
            case R.id.rl_secrecy_setting://隐私与安全
                launchActivity(new Intent(activity, SecrecySettingActivity.class));
                break;
            case R.id.rl_one_step_gone://一步上天
                launchActivity(new Intent(activity, OneKeyStealthActivity.class));
                break;
            case R.id.rl_clear_chated://清除聊天记录
                // The clear runs only after the user confirms, then the dialog is closed by hand.
                DialogUtils.showConfirmDialog(activity, R.string.ensure_clear_chat, R.string.txt_ensure, (dialog, which) -> {
                    //执行清除操作
                    clearChatHistory();
                    dialog.dismiss();
                }, R.string.cancel, (dialog, which) -> dialog.dismiss());


                break;
            case R.id.rl_clear_call://清除清除通话记录
                // The confirm dialog only starts the server request; its result is reported later
                // through the observer in clearCallLogRemote.
                DialogUtils.showConfirmDialog(activity, R.string.ensure_clear_call, R.string.txt_ensure, (dialog, which) -> {
                    //执行清除操作
                    clearCallLogRemote();
                    dialog.dismiss();
                }, R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
            case R.id.rl_clear_cache://清除缓存文件
                // Unlike the other confirms, the dialog is handed to clearCacheFiles, which
                // dismisses it after the delete returns.
                DialogUtils.showConfirmDialog(activity, R.string.ensure_clear_cache, R.string.txt_ensure, (dialog, which) -> {
                    //执行清除操作
                    clearCacheFiles(dialog);
                }, R.string.cancel, (dialog, which) -> dialog.dismiss());
                break;
            case R.id.rl_black_list://黑名单
                launchActivity(new Intent(activity, BlacklistActivity.class));
                break;
            case R.id.rl_mark_list://标记好友
                launchActivity(new Intent(activity, MarkListActivity.class));
                break;
            case R.id.rl_account_safe://账户与安全
                launchActivity(new Intent(activity, AccountSafeActivity.class));
                break;
            case R.id.rl_account_bing://账号绑定
                launchActivity(new Intent(activity, AccountSecurityActivity.class));
                break;
            case R.id.rl_about_hk://关于
                launchActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.tv_logout://退出登录
                // Logout order: remove the stored user for the current id, clear the in-memory
                // user, notify listeners with LoginEvent, end the analytics session, then stop the
                // app's other processes.
                DbManager.getInstance().clearUser(MsApplication.customerId);
                MsApplication.setCurrentUser(null);
                RxBus.getInstance().post(new LoginEvent(true));
                MobclickAgent.onProfileSignOff();
                killOtherProcesses();
                break;
            default:
                break;
        }
    }


    //清除聊天记录
    private void clearChatHistory() {
        // Clears local messages through the NIM message service; the user gets no result or toast
        // from this call.
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
    }

    //清空缓存文件
    private void clearCacheFiles(DialogInterface dialog) {
        // Deletes whatever FileUtils.getCachePath names; the dialog is dismissed only after the
        // delete returns, so it stays up while a large cache is removed.
        File file = new File(FileUtils.getCachePath());
        FileUtils.deleteFile(file);
        dialog.dismiss();
    }

    //清除服务器通话记录
    private void clearCallLogRemote() {
        // The request is registered with addDisposable so it can be released with the screen;
        // HttpObserver is given the activity it reports through.
        addDisposable(callLogPresenter.resetState()
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Code and message are joined with no separator, e.g. code 401 and "Login
                        // expired" show "401Login expired".
                        ToastUtils.showMessage(e.getCode()+e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        // Code 0 means success, and other screens get a DeleteCallLogEvent so they
                        // can react to the cleared log; any other code shows the server's message
                        // instead.
                        if(response.getCode()==0){
                            RxBus.getInstance().post(new DeleteCallLogEvent());
                        }else{
                            ToastUtils.showMessage(response.getMessage());
                        }
                    }
                }));
    }

    private void requestPermissions() {
        // Permissions are requested only after the user accepts the explanation dialog;
        // requestEach emits one result for each listed permission.
        DialogUtils.showPermissionDialog(activity, (dialog, which) -> {
            app.permission.RxPermissions rxPermissions = new app.permission.RxPermissions(activity);
            addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                    .subscribe(permission -> {
                        switch (permission.name) {
                            case Manifest.permission.CAMERA:
                                break;
                            case Manifest.permission.RECORD_AUDIO:
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                break;
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                break;
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                break;
                        }
                    }));
            // The dialog closes right after subscribing, without waiting for the system permission
            // prompts.
            dialog.dismiss();
        });
    }

    /**
     * Walks every process reported as running and kills each one whose pid differs from this one,
     * so the process showing this screen keeps running.
     */
    public void killOtherProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ps = am.getRunningAppProcesses();// 获取运行中的进程
        Iterator<ActivityManager.RunningAppProcessInfo> it = ps.iterator();
        while (it.hasNext()) {// 遍历
            ActivityManager.RunningAppProcessInfo pi = it.next();
            int pID = pi.pid;// 获取进程的pid
            if (pID != android.os.Process.myPid()) {// 杀死非本进程,本进程是指当前的Activity所在的进程
                android.os.Process.killProcess(pID);// 杀死指定pid的进程
            }
        }
    }
}
