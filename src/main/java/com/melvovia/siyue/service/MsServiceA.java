package com.melvovia.siyue.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.ipc.MsAidlInterface;

/**
 * One half of a pair with MsServiceB. Each binds the other with BIND_IMPORTANT, and when the link
 * drops it starts and binds it again.
 */
public class MsServiceA extends Service {
    private KeepAliveBinder binder;
    private ReconnectConnection connection;

    public MsServiceA() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new KeepAliveBinder();
        // The same connection object is reused for every rebind through getConnection().
        if (connection == null) connection = new ReconnectConnection();
        bindService(new Intent(this, MsServiceB.class), connection, Context.BIND_IMPORTANT);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * @Description aidl跨进程实现
     */
    public class KeepAliveBinder extends MsAidlInterface.Stub {
        @Override
        public void notifyEvent(int key, long duration, boolean result, float floatNum, double doubleNum, String msg) throws RemoteException {

        }

        @Override
        public String getInfo() throws RemoteException {
            return "MsServiceB";
        }
    }

    public static ReconnectConnection getConnection(MsServiceA msServiceA) {
        return msServiceA.connection;
    }

    /**
     * @Description Service连接
     */
    public class ReconnectConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // From Android O a background app may not start a service, and a peer started with
            // startForegroundService would have to show a notification, so the bind creates it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                bindService(new Intent(MsServiceA.this, MsServiceB.class), getConnection(MsServiceA.this), Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            } else {
                startService(new Intent(MsServiceA.this, MsServiceB.class));
                bindService(new Intent(MsServiceA.this, MsServiceB.class), getConnection(MsServiceA.this), Context.BIND_IMPORTANT);
            }

        }
    }
}
