// Stand-in for the emulator check of com.snail.antifake (native, not served): a bound service
// answering the app's IAidlService from the build properties.
package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.antifake.emulator.aidl.IAidlService;

public class EmulatorCheckService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new IAidlService.Stub() {
            @Override
            public boolean isEmulator() {
                return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                        || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
            }
        };
    }
}
