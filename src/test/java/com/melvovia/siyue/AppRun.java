package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import app.share.SpHelper;
import app.share.rx.RxBus;
import butterknife.internal.DebouncingOnClickListener;
import backend.BackendServer;
import backend.Store;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.service.MessageManger;

/**
 * Joins a run the way the program joins itself: the backend stand-in on 127.0.0.1, and the app's
 * host setting "url_formal" pointing at it before the API is first built.
 */
public final class AppRun {
    public static final BackendServer BACKEND = start();

    private AppRun() {
    }

    private static BackendServer start() {
        try {
            return BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * url_formal and the domain lookup's url_domain point at the backend; with agreed, the privacy
     * consent is stored as given. The device's key store is put in place. Taps are re-armed too:
     * ButterKnife blocks taps after one until a main-looper message runs, and Robolectric drops
     * that message between tests.
     */
    public static void pointAtBackend(boolean agreed) {
        reopenTaps();
        KeyStoreHost.install();
        SpHelper preferences = new SpHelper(RuntimeEnvironment.getApplication());
        preferences.putString("url_formal", BACKEND.url());
        preferences.putString("url_domain", BACKEND.url() + "system/domain.json");
        preferences.putBoolean("APP_AGREE", agreed);
        MsApplication.initHostUrl();
    }

    /**
     * After each test (as a @Rule): the main looper runs until the backend has been quiet for a
     * moment, so that answers to the test's last requests land in this test and not in the set-up
     * of the next one, where Robolectric has no application yet.
     */
    public static TestRule settle() {
        return new ExternalResource() {
            @Override
            protected void after() {
                untilQuiet(0);
                stopTimers();
                newProcess();
            }
        };
    }

    /**
     * Ends the timers the test's screens started, as the end of their process would: RxJava's
     * delays and intervals (its computation threads) and every java.util.Timer, some of which the
     * screens never cancel. Their ticks would otherwise reach the main looper while Robolectric
     * sets up the next test, which runs them before it has an application.
     */
    private static void stopTimers() {
        Schedulers.computation().shutdown();
        Schedulers.computation().start();
        try {
            Field queueField = Class.forName("java.util.TimerThread").getDeclaredField("queue");
            queueField.setAccessible(true);
            Field open = queueField.getDeclaringClass().getDeclaredField("newTasksMayBeScheduled");
            open.setAccessible(true);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (queueField.getDeclaringClass().isInstance(thread)) {
                    Object queue = queueField.get(thread);
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    synchronized (queue) {
                        open.setBoolean(thread, false);
                        clear.invoke(queue);
                        queue.notify();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a new process starts without: the next test gets a new event bus and IM manager, and no
     * login answer has opened the reception hall (with it open, an IM login clears the local
     * messages 2 s later). The screens a test leaves open (no test closes them) would otherwise
     * still answer the next one's events, and the manager's pending work would land in it.
     */
    private static void newProcess() {
        MsApplication.appReady = false;
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getDefault(), PublishProcessor.create().toSerialized());
            if (MessageManger.getDisposables() != null) {
                MessageManger.getDisposables().dispose();
            }
            Field manager = MessageManger.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for at least 300 ms and until the backend has been quiet for a moment
     * (3 s at most), so that the answers to the requests a screen has sent have all landed. Its
     * clock moves on a frame at each turn, so that the layout an answer asked for is done too
     * (after a test, Robolectric's set-up of the next one would run it with no application).
     */
    public static void untilQuiet() {
        untilQuiet(300);
    }

    private static void untilQuiet(long atLeast) {
        long start = System.currentTimeMillis();
        long end = start + 3000;
        while (System.currentTimeMillis() < end
                && (System.currentTimeMillis() - BACKEND.lastAnswered < 200 || System.currentTimeMillis() - start < atLeast)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Re-arms ButterKnife's taps (see pointAtBackend). */
    public static void reopenTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until condition holds, letting background work (Retrofit, timers) go on.
     * A condition that throws (a list not filled yet) counts as not holding; at the timeout its
     * last exception is the cause.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        RuntimeException last = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", last);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until image shows a picture, letting its image loader (which starts at the next draw) go on. */
    public static void waitForImage(android.widget.ImageView image) {
        waitFor(() -> {
            image.getViewTreeObserver().dispatchOnPreDraw();
            return image.getDrawable() != null;
        });
    }

    /** One request of p's own app (another client); asserts success and returns the envelope's data. */
    public static com.google.gson.JsonElement send(Store.Person p, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BACKEND.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("x-access-token", p.token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(
                new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** The activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
