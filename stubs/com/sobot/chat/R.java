// Stand-in for the Sobot customer-service SDK (not served by any registry): the members the app calls.
package com.sobot.chat;

/** The ids the SDK lends the app: in a merged build they are the app's own ids of the same name. */
public final class R {
    public static final class id {
        public static final int btn_cancel = appId("btn_cancel");
    }

    private static int appId(String name) {
        try {
            return Class.forName("com.melvovia.siyue.R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
