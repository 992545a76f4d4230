// Stand-in for Alibaba RPSDK, the identity check (not served): answers with the verdict a run
// gives it (verdict), not verified by default.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public enum AUDIT {
        AUDIT_NOT, AUDIT_IN_AUDIT, AUDIT_PASS, AUDIT_FAIL, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static AUDIT verdict = AUDIT.AUDIT_NOT;
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        listener.onAuditResult(verdict, verdict == AUDIT.AUDIT_PASS ? "0" : "-1");
    }
}
