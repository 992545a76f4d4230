// Stand-in for Amap location (com.amap.api:location): network positioning needs Amap's servers.
// startLocation answers the listener once, on the main thread, with the location a run hands in
// through `location`; with none it answers, as the real client does without a fix, with error 13
// (no wifi, cell or GPS).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The fix the next startLocation answers with; null means none. */
    public static AMapLocation location;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(location != null ? location
                        : new AMapLocation(13, "no wifi, cell or GPS available"));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
