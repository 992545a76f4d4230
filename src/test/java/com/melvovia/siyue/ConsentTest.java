/*
 * Robolectric tests of the agreement dialog that LoginActivity shows at start. Each test calls
 * AppRun.pointAtBackend(false), builds and sets up a LoginActivity, waits through agreementOnLogin
 * for the dialog, and presses one of its two buttons. Agreeing must store APP_AGREE as true and
 * leave MsApplication with a camera manager while the activity stays open. Refusing must finish
 * the activity and leave the flag false.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.share.SpHelper;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    private Dialog agreementOnLogin(LoginActivity login) {
        // Polls until the latest dialog exists and is showing, so the button lookups in both tests
        // never run against a dialog that has not appeared yet.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingIsRememberedAndStartsTheSdks() {
        AppRun.pointAtBackend(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreementOnLogin(login).findViewById(R.id.dialog_positive).performClick();
        // A new SpHelper on the application context reads the stored value, so this shows the
        // choice reached storage rather than only a field in memory.
        assertTrue(new SpHelper(RuntimeEnvironment.getApplication()).getBoolean("APP_AGREE", false));
        // A non-null camera manager is the test's evidence that agreeing started the SDKs.
        assertNotNull(MsApplication.getInstance().getCameraManager());
        assertFalse(login.isFinishing());
    }

    @Test
    public void notAgreeingClosesTheApp() {
        AppRun.pointAtBackend(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreementOnLogin(login).findViewById(R.id.dialog_negative).performClick();
        assertTrue(login.isFinishing());
        assertFalse(new SpHelper(RuntimeEnvironment.getApplication()).getBoolean("APP_AGREE", false));
    }
}
