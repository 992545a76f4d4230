package app.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.order.activity.RechargeActivity;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

import app.base.secure.Md5Utils;

/**
 * Device, app and window helpers: device facts for requests and logs, the network, the soft
 * keyboard, the status bar, screenshots and saving them, and the common ways to the recharge
 * screen.
 */
public class SystemUtils {

    private static Context app() {
        return MsApplication.getInstance();
    }

    // ---- device and app ----

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /** Brand, model and Android version, for logs. */
    public static String getSystemInfoText() {
        return " brand: " + Build.BRAND + " model: " + Build.MODEL + " android: " + Build.VERSION.RELEASE
                + " sdk: " + Build.VERSION.SDK_INT;
    }

    /** The app's User-Agent: name/version (Android release; model). */
    public static String getUserAgent() {
        return "siyue/" + getVersionName(app()) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The package in the apk file at path, or null when it is no apk. */
    public static PackageInfo getPackageArchiveInfo2(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    public static boolean isDebugEnabled() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device identifier sent with requests: the Android id, else the app's own id. */
    public static String getDeviceImei(Context context) {
        String id = getDeviceId(context);
        return TextUtils.isEmpty(id) ? getOrCreateAppId() : id;
    }

    /** An id made once per install and kept in the settings ("app_device_id"). */
    public static String getOrCreateAppId() {
        SpHelper preferences = SpHelper.getInstance(app());
        String id = preferences.getString("app_device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.putString("app_device_id", id);
        }
        return id;
    }

    /** The SIM's phone number when the app may read it and the SIM tells it, else "". */
    public static String getPhoneNumber() {
        Context context = app();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = telephony == null ? null : telephony.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(app());
    }

    /** "wifi", "mobile", "other", or "none" when there is no connection. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    // ---- screen ----

    private static DisplayMetrics metrics() {
        return app().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark status-bar icons (for a light bar) when light is true, else light icons. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    // ---- keyboard ----

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Focuses view and shows the keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- pictures ----

    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What the screen shows (the activity's window). */
    public static Bitmap captureScreen(Activity activity) {
        return captureView(activity.getWindow().getDecorView());
    }

    /** top drawn over background, stretched to its size. */
    public static Bitmap mergeBitmaps(Bitmap background, Bitmap top) {
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            new Canvas(merged).drawBitmap(top, null, new Rect(0, 0, merged.getWidth(), merged.getHeight()), null);
        }
        return merged;
    }

    /** Writes the picture as JPEG to dir/name (the name as given); its path, or "" when it fails. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static String saveBitmapToFile(Bitmap bitmap, String dir, String name) {
        return saveBitmap(bitmap, dir, name);
    }

    /** The folder for the app's pictures. */
    public static String getImageDir(Context context) {
        return FileUtils.getImageDir();
    }

    /** Writes the picture to the image folder under a new name; its path, or "". */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, FileUtils.getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** A file name for a download of url: the MD5 of the url, with the url's extension. */
    public static String buildHashedFileName(String url) {
        String name = Md5Utils.md5(url);
        if (url != null) {
            String path = Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            if (dot >= 0 && path.length() - dot <= 6) {
                name += path.substring(dot);
            }
        }
        return name;
    }

    // ---- requests ----

    /** The request object's fields as query parameters (see JsonUtilsHolder). */
    public static Map<String, String> objectToMap(Object object) {
        return JsonUtilsHolder.objectToMap(object);
    }

    public static boolean isCodeThirtyEight(String giftId) {
        return "38".equals(giftId);
    }

    // ---- screens ----

    public static void openRechargeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }

    public static void toRecharge(Activity activity) {
        openRechargeActivity(activity);
    }

    /**
     * A paid action failed: the server's message, with the way to the recharge screen (the
     * usual cause is too few heart coins).
     */
    public static void showPayResult(final Activity activity, int code, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? "操作失败(" + code + ")" : message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去充值", (dialog, which) -> openRechargeActivity(activity))
                .show();
    }

    public static void handleApiError(Activity activity, int code, String message) {
        showPayResult(activity, code, message);
    }

    /** The app's page in the system settings. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With open, goes to the app's notification settings; otherwise, when notifications are off,
     * asks the user whether to go there.
     */
    public static void checkNotificationEnabled(final Context context, boolean open) {
        if (open) {
            openNotificationSettings(context);
        } else if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            new AlertDialog.Builder(context)
                    .setMessage("通知已关闭，开启后才能及时收到消息")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去开启", (dialog, which) -> openNotificationSettings(context))
                    .show();
        }
    }

    private static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts the app back as it was just installed: the local records, settings and files are
     * cleared, the user is signed out, and the app starts again from its launcher screen.
     */
    public static void resetApp(Activity activity) {
        Context context = activity.getApplicationContext();
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] prefs = prefsDir.listFiles();
        if (prefs != null) {
            for (File file : prefs) {
                String name = file.getName();
                if (name.endsWith(".xml")) {
                    context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                            .edit().clear().commit();
                }
            }
        }
        FileUtils.deleteFile(new File(FileUtils.getRootDirectory()));
        FileUtils.deleteFile(context.getCacheDir());
        MsApplication.setCurrentUser(null);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finishAffinity();
    }

    /** The customer-service chat's view of the signed-in user. */
    public static Information buildChatInformation() {
        Information info = new Information();
        info.setPartnerid(MsApplication.customerId);
        return info;
    }
}
