package modules.startup.base;

import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Startup set-up that needs no consent. A request that fails after its screen has gone away has
 * no subscriber left to hear the error; RxJava would crash the app with it, so it is only logged.
 */
public class Initializer {
    public static void init() {
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable cause = e instanceof UndeliverableException ? e.getCause() : e;
            Log.w("Initializer", "undeliverable error", cause);
        });
    }
}
