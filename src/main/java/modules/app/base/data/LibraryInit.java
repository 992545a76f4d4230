package modules.app.base.data;

import app.share.FileUtils;

/**
 * Prepares the app's storage after the privacy consent: the folders that downloads, recordings,
 * pictures, videos and logs are written to.
 */
public class LibraryInit {
    public static void init() {
        FileUtils.getDownloadDir();
        FileUtils.getImageDir();
        FileUtils.getVideoDir();
        FileUtils.getRecordDir();
        FileUtils.getMusicDir();
        FileUtils.getCacheDir();
    }
}
