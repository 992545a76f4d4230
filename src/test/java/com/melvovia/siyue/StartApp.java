package com.melvovia.siyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.db.DbManager;
import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.WelcomeActivity;

/**
 * The program's start, as README's start command runs it (not part of the test suite): the backend
 * stand-in on 127.0.0.1 with url_formal pointing at it, MsApplication from the manifest, and
 * WelcomeActivity followed through its routing, first as a new install and then as a returning user
 * whose account is set up through the backend. Prints the app's log and each screen reached with
 * the texts of its visible views (and the toasts shown, if any), and writes a picture of it to
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        ShadowLog.stream = System.out;
        AppRun.pointAtBackend(false);
        show("new install", follow(), "target/start-new-install.png");

        Store.Person person = AppRun.BACKEND.store.register("13800009999", null);
        person.nickName = "返回的用户";
        person.improved = true;
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        user.token = AppRun.BACKEND.store.login(person);
        user.updateTime = System.currentTimeMillis();
        DbManager.getInstance().getUserDao().insertOrReplace(user);
        MsApplication.setCurrentUser(DbManager.getInstance().getCurrentUser());
        AppRun.pointAtBackend(true);
        show("returning user " + person.customerId, follow(), "target/start-returning-user.png");
        AppRun.BACKEND.stop();
    }

    /** Opens WelcomeActivity and the screen it routes to, and lets that screen load. */
    private static Activity follow() {
        ShadowDialog.reset();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(welcome)) != null);
        Activity screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
        long until = System.currentTimeMillis() + 2000;
        AppRun.waitFor(() -> System.currentTimeMillis() > until);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(String who, Activity screen, String png) throws IOException {
        StringBuilder out = new StringBuilder("== " + who + ": " + screen.getClass().getSimpleName() + "\n");
        View root = screen.getWindow().getDecorView();
        texts(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.shownToastCount() > 0) {
            out.append("-- toasts: ").append(ShadowToast.shownToastCount()).append(", the last: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
