/*
 * Robolectric tests that start WelcomeActivity against the local backend and check where it routes
 * and what it loads on the way. Each test first calls AppRun.pointAtBackend, then builds
 * WelcomeActivity and reads the next screen's Intent from AppRun.started, polling with
 * AppRun.waitFor when routing happens asynchronously. MsApplication's static fields, the DbManager
 * database and the backend's store are shared state that a test sets up before the activity is
 * built.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.db.DbManager;
import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.activity.WelcomeActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /** The start also looks up the API's prefix from the domain settings and stores it. */
    @Test
    public void newInstallGoesToLogin() {
        AppRun.pointAtBackend(false);
        // Clearing the field means the wait at the end only succeeds once the start has stored the
        // backend's URL again.
        MsApplication.lastKeyword = "";
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        final Intent[] next = new Intent[1];
        // The lambda stores each polled Intent in the array, because a lambda cannot assign a
        // local, and waitFor repeats it until one is non-null.
        AppRun.waitFor(() -> (next[0] = AppRun.started(welcome)) != null);
        assertNotNull(next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        AppRun.waitFor(() -> AppRun.BACKEND.url().equals(MsApplication.lastKeyword));
    }

    @Test
    public void returningUserGoesToMainWithTheProfileFromTheBackend() {
        AppRun.pointAtBackend(true);
        Store.Person person = AppRun.BACKEND.store.register("13912340001", "pw");
        // The nickname is set only on the backend's record, so the check at the end proves the
        // profile was fetched rather than read from the local UserBean.
        person.nickName = "回来的人";
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        user.token = AppRun.BACKEND.store.login(person);
        user.updateTime = System.currentTimeMillis();
        // Saving the user with a token and making it current is what makes WelcomeActivity treat
        // this as a returning user.
        DbManager.getInstance().getUserDao().insertOrReplace(user);
        MsApplication.setCurrentUser(DbManager.getInstance().getCurrentUser());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(welcome)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("回来的人", MsApplication.customerInfo.nickName);
    }

    @Test
    public void skippingTheLauncherAdRoutesAtOnce() {
        AppRun.pointAtBackend(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.waitFor(() -> welcome.mTvSkip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, welcome.mTvTime.getVisibility());
        welcome.mTvSkip.performClick();
        // Skipping routes at once, so the Intent is read without waiting.
        assertEquals(LoginActivity.class.getName(), AppRun.started(welcome).getComponent().getClassName());
    }

    @Test
    public void tappingTheLauncherAdOpensItsPage() {
        AppRun.pointAtBackend(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.waitFor(() -> welcome.mTvSkip.getVisibility() == View.VISIBLE);
        ViewGroup banner = welcome.mWelcomeBanner;
        View page = banner;
        // The click listener sits on a page inside the banner, so the loop descends through first
        // children until one has a listener or no children remain.
        while (page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0 && !page.hasOnClickListeners()) {
            page = ((ViewGroup) page).getChildAt(0);
        }
        page.performClick();
        Intent next = AppRun.started(welcome);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppRun.BACKEND.url() + "page/ad/1", next.getStringExtra("url"));
    }
}
