/*
 * Runs a foreground service that, unless a user id is already set or the "hk_back_runinng_notice"
 * preference is false, loops the wushen audio clip through a MediaPlayer, shows a low-importance
 * ongoing notification and starts a heartbeat on keepHandler. onCreate builds the player, the
 * channel and the notification, then subscribes to WillStartLive events on RxBus, and any such
 * event stops the service. Each onStartCommand starts playback on a new thread and stops the
 * service if the preference is off. The heartbeat re-posts itself every ten seconds while
 * MsApplication.customerId is non-empty. onDestroy releases the player, disposes the subscription,
 * cancels notifications and drops pending heartbeat messages.
 */
package com.melvovia.siyue.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.WillStartLive;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 塑造一个前台进程来保活。
 */
public class KeepService extends Service {

    private static final String TAG = "KeepService";
    /**
     * Created only in onCreate after the early-exit check, so it stays null when the service
     * stopped itself there; every use below null-checks it.
     */
    private MediaPlayer mediaPlayer;
    private NotificationManager notifyManager;
    /**
     * Fetched lazily by getSystemNotificationManager and used only for channel creation, while
     * notifyManager is set in onCreate and used for cancelling.
     */
    private NotificationManager systemNotifyManager;
    /**
     * The same id is given to the channel and to the O builder, which is what ties the
     * notification to this channel.
     */
    private String channelId = "SY_MSG";
    private String channelName = "SY_NOTIFY";
    /**
     * Null if onCreate returned early, hence the check in onDestroy.
     */
    private CompositeDisposable disposables;

    public KeepService() {
    }

    /**
     * Lets keepHandler reach notifyManager; returns null when onCreate exited before assigning it.
     */
    public static NotificationManager getNotificationManager(KeepService keepService) {
        return keepService.notifyManager;
    }

    /**
     * Called from the worker thread that onStartCommand spawns.
     */
    public static void playInBackground(KeepService keepService) {
        keepService.startPlayer();
    }

    private NotificationManager getSystemNotificationManager() {
        if (systemNotifyManager == null) {
            systemNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        }
        return systemNotifyManager;
    }

    private void startPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel2() {
        // Low importance, with the channel sound set to the wushen resource under default audio
        // attributes, and vibration and lights turned off.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        getSystemNotificationManager().createNotificationChannel(notificationChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildChannelNotification(String title, String content) {
        // The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so repeated builds reuse
        // one intent that opens the app's launch activity.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The later setVibrate(new long[]{0}) replaces the earlier setVibrate(null).
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setVibrate(null)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen))
                .setVibrate(new long[]{0})
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo);
        return builder;
    }

    /**
     * SDK>=26，返回O的通知渠道方式
     * SDK<26，返回Notification
     *
     * @return Notification
     */
    public Notification buildForegroundNotification() {
        Notification notification = null;
        // On API 26 and up the channel must exist before building, so it is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2();
            notification = buildChannelNotification("思月服务", "正在运行").build();
        } else {
            notification = buildLegacyNotification("思月服务", "正在运行").build();
        }
        return notification;
    }

    /**
     * Builder without a channel id, used below API 26; lights are given zero colour and durations.
     */
    public Notification.Builder buildLegacyNotification(String title, String content) {
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setVibrate(null)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen))
                .setContentIntent(pendingIntent)
                .setLights(0, 0, 0)
                .setDefaults(8)
                .setSmallIcon(R.drawable.ic_small_logo);

        return builder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to true, so a missing key keeps the service running.
        Boolean aBoolean = MsApplication.getPreferences().getBoolean("hk_back_runinng_notice", true);
        // Stops when a user id is present or the switch is off; the return skips all setup,
        // leaving mediaPlayer, notifyManager and disposables null.
        if (!TextUtils.isEmpty(MsApplication.userId) || !(aBoolean)) {
            stopSelf();
            return;
        }

        // MediaPlayer.create returns a prepared player; playback only begins in onStartCommand.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wushen);//播放无声音频
        mediaPlayer.setLooping(true);
        notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notifyManager.createNotificationChannel(notificationChannel);
        }
        // Foreground id 1; the heartbeat posted next uses message code 52, which handleMessage
        // never checks, so any message on keepHandler counts as a tick.
        startForeground(1, buildForegroundNotification());
        //开启心跳
        keepHandler.sendEmptyMessageDelayed(52, 10 * 1000);
        disposables = new CompositeDisposable();
        // Observed on the main thread; the subscription is kept in disposables so onDestroy can
        // dispose it.
        HttpObserver<WillStartLive> d = RxBus.getInstance().toObservable(WillStartLive.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<WillStartLive>() {
                    @Override
                    public void onNext(WillStartLive event) {
                        stopSelf();
                    }
                });
        disposables.add(d);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     */
    public Handler keepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty customerId ends the loop: no re-post, service stopped, notifications
            // cancelled; otherwise the next tick is queued before MessageManger.init() runs.
            if (TextUtils.isEmpty(MsApplication.customerId)) {
                stopSelf();
                getNotificationManager(KeepService.this).cancelAll();
            } else {
                //开启心跳
                keepHandler.sendEmptyMessageDelayed(52, 10 * 1000);
                MessageManger.init();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before release, and the field is nulled so later calls skip it.
        stopPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (disposables != null) {
            disposables.dispose();
        }
        if (notifyManager != null)
            notifyManager.cancelAll();
        // Drops a queued heartbeat so no tick runs after destruction.
        keepHandler.removeCallbacksAndMessages(null);
        keepHandler = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null when onCreate exited early; otherwise each start command starts playback again on a
        // fresh thread.
        if (mediaPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playInBackground(KeepService.this);
                }
            }).start();
        }
        // Rechecked on every start, so turning the switch off and starting the service again stops
        // it.
        boolean aBoolean = MsApplication.getPreferences().getBoolean("hk_back_runinng_notice", true);
        if (!aBoolean) {//如果用户关闭了 保活服务的开关
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
