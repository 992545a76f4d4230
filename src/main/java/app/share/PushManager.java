package app.share;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Readies the device for the app's message notifications.
 */
public class PushManager {
    /** The notification channel the app's message notifications are posted to. */
    private static final String CHANNEL_ID = "message";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Creates the message notification channel (Android 8 and later); safe to call again. */
    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }
}
