// Stand-in for Huawei HMS (not served): keeps the activity on top for the push SDK.
package com.huawei.hms.support.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public enum ActivityMgr {
    INST;

    private Activity current;

    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { current = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { current = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (current == a) current = null; }
        });
    }

    public Activity getCurrentActivity() {
        return current;
    }
}
