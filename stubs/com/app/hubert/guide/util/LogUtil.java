// Stands in for NewbieGuide (com.app.hubert.guide): its log helper.
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("NewbieGuide", msg);
    }
}
