/*
 * Drives the main screen and two keep-alive services under Robolectric against the backend held by
 * AppRun.BACKEND. Each screen test first registers and logs in its own account through loggedIn,
 * so the start-up requests carry a valid token, and every test runs inside the rule from
 * AppRun.settle. Results that come from the backend, such as the stored gifts or the update
 * dialog, are polled with AppRun.waitFor instead of being asserted at once.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.DbManager;
import app.share.SpHelper;
import backend.Store;

import java.util.Collections;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.service.MsServiceA;
import com.melvovia.siyue.service.MsServiceB;
import com.melvovia.siyue.service.UpdateService;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.fragment.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Must run before an activity is built: it points the app at the backend, registers mobile
     * with a fixed password and makes a UserBean carrying the new customer id and its login token
     * the current user. Each test passes its own number.
     */
    private static void loggedIn(String mobile) {
        AppRun.pointAtBackend(true);
        Store.Person person = AppRun.BACKEND.store.register(mobile, "pw");
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        user.token = AppRun.BACKEND.store.login(person);
        MsApplication.setCurrentUser(user);
    }

    @Test
    public void startUpSyncStoresTheBackendsGiftsAndChatNotice() {
        loggedIn("13912340002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up sync fills the gift table off the test's thread, so the table is polled until
        // it holds four rows before its first row is read.
        AppRun.waitFor(() -> DbManager.getInstance().getGiftList().size() == 4);
        assertEquals("玫瑰", DbManager.getInstance().getGiftList().get(0).giftName);
        // Read back from shared preferences under chat_config; the empty default makes a missing
        // notice fail the comparison rather than throw.
        assertEquals("文明聊天，保护隐私", new SpHelper(RuntimeEnvironment.getApplication()).getString("chat_config", ""));
        assertEquals(true, main.mTvTabHome.isSelected());
    }

    @Test
    public void theMainScreenRecreatedShowsItsTabOnce() {
        loggedIn("13912340004");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state; exactly one
        // MainFragment afterwards means the restored tab is not joined by a second copy.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedByTheUpdateService() {
        loggedIn("13912340003");
        // The backend is made to advertise 1.0.29 with an update note. The finally block puts back
        // 1.0.28 and an empty note, because the backend store outlives this test and later tests
        // would otherwise be offered the update too.
        AppRun.BACKEND.store.app.addProperty("appver", "1.0.29");
        AppRun.BACKEND.store.app.addProperty("updateLog", "修复通话卡顿");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The update check answers asynchronously, so the test waits until the latest dialog
            // is the AlertDialog before reading its message.
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("更新内容：修复通话卡顿", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the positive button posted, which is what
            // starts the update service.
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(main).getNextStartedService();
            assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
            assertEquals(AppRun.BACKEND.url() + "apk/siyue-1.0.28.apk", service.getStringExtra("url"));
        } finally {
            AppRun.BACKEND.store.app.addProperty("appver", "1.0.28");
            AppRun.BACKEND.store.app.addProperty("updateLog", "");
        }
    }

    @Test
    public void aKeepAliveServiceBindsItsPeerAgainWhenTheLinkDrops() {
        // The service is only created, not bound by anyone; the test calls its connection's
        // onServiceDisconnected itself, as the system would when the peer goes away.
        MsServiceA service = Robolectric.buildService(MsServiceA.class).create().get();
        MsServiceA.getConnection(service).onServiceDisconnected(new ComponentName(service, MsServiceB.class));
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The same connection appears twice among bound connections: the bind made on creation
        // plus the one made after the drop.
        assertEquals(2, Collections.frequency(app.getBoundServiceConnections(), MsServiceA.getConnection(service)));
        // Each bind is all that is asked of the peer: started in the foreground, it would have to
        // show a notification at once.
        assertEquals(2, app.getAllStartedServices().size());
    }
}
