/*
 * Counts the activities that are started and not yet stopped, through one registered lifecycle
 * callback. isForeground is true while that count is above zero. start first tears down any
 * earlier callback and resets the count, then registers a fresh one only when on is true, so
 * repeated calls never stack callbacks.
 */
package modules.launch.bridge.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps track of whether the app is in the foreground, counting its started activities.
 */
public class LaunchBridge {
    private static int started;
    private static Application.ActivityLifecycleCallbacks callbacks;

    /** Starts (on) or stops (off) the tracking. */
    public static void start(Context context, boolean on) {
        Application app = (Application) context.getApplicationContext();
        if (callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
            // The new callback cannot see activities started before it was registered. For
            // example, starting with one activity visible leaves the count at 0 until the next
            // onActivityStarted.
            started = 0;
        }
        if (!on) {
            return;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { started++; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            // The guard stops a stop event for an activity started before registration from
            // driving the count below zero.
            @Override public void onActivityStopped(Activity activity) { if (started > 0) started--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static boolean isForeground() {
        return started > 0;
    }
}
