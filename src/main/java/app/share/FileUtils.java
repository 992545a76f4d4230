package app.share;

import android.content.Context;

import com.melvovia.siyue.app.MsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's folders and files. Everything lives under the app's own external files folder
 * (its internal files folder when there is no external storage); each folder is made on first
 * use and returned as an absolute path.
 */
public class FileUtils {

    private static File root() {
        Context context = MsApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String dir(String name) {
        File dir = new File(root(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRootDirectory() {
        File dir = root();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The root folder, ending with a separator. */
    public static String getStoragePath() {
        return getRootDirectory() + File.separator;
    }

    public static String getApkDir() {
        return dir("apk");
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getDownloadDirectory() {
        return getApkDir();
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getPhotoDir() {
        return dir("photo");
    }

    public static String getImageCacheDir() {
        return dir("cache/image");
    }

    public static String getPhotoCacheDir() {
        return dir("cache/photo");
    }

    public static String getVideoCacheDir() {
        return dir("cache/video");
    }

    /** The folder of everything that may be thrown away (the whole cache). */
    public static String getCachePath() {
        return dir("cache");
    }

    public static String getCacheDir() {
        return getCachePath();
    }

    public static String getVideoDir() {
        return dir("video");
    }

    public static String getRecordDir() {
        return dir("record");
    }

    /** Music is kept with the downloads: PatchService saves the call screen's tracks there, and the call screen looks for them here. */
    public static String getMusicDir() {
        return getDownloadDir();
    }

    public static String getPetAniDir() {
        return dir("ani");
    }

    public static String getRtcLogPath() {
        return new File(dir("log"), "rtc.log").getAbsolutePath();
    }

    public static String getCrashLogPath() {
        return new File(dir("log"), "crash.txt").getAbsolutePath();
    }

    /** The video log of the day {@code day} days before today (0 is today). */
    public static String getVideoLogPath(int day) {
        return new File(dir("log"), "video_" + dayStamp(day) + ".txt").getAbsolutePath();
    }

    /** The app log of the day {@code day} days before today (0 is today). */
    public static String getAppLogPath(int day) {
        return new File(dir("log"), "app_" + dayStamp(day) + ".txt").getAbsolutePath();
    }

    private static String dayStamp(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /** Writes the call log to a new file in the log folder; its path, or "" when it fails. */
    public static String saveCallLog(String callLog) {
        File file = new File(dir("log"), "call_" + System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(callLog.getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies the asset to destPath, replacing any file there. */
    public static void copyAssetToFile(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            new File(destPath).delete();
        }
    }

    /** The MD5 of the file's content as 32 lowercase hex digits, or "" when it can't be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteDir(File dir) {
        deleteFile(dir);
    }
}
