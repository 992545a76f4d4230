package modules.app.base.ui.im.sdk;

import android.content.Context;

import com.qiyukf.unicorn.ysfkit.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.ysfkit.unicorn.api.event.UnicornEventBase;

/**
 * The customer-service SDK's events: the app handles none of them itself, so each goes to the
 * SDK's own handling.
 */
public class UnicornEventHandler implements EventProcessFactory {
    private final Context context;

    public UnicornEventHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public UnicornEventBase eventOf(int eventType) {
        return null;
    }
}
