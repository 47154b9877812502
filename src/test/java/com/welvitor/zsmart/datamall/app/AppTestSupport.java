package com.welvitor.zsmart.datamall.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import selfcare.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Base of the tests: a fresh back-end replacement per test, the app's host setting pointed at it,
 * and helpers that let the main looper run while a request is on its way.
 */
public abstract class AppTestSupport {

    protected BackendServer server;

    private Set<Thread> threadsBefore;

    @Before
    public void startServer() throws Exception {
        // Snapshot taken so that endBackgroundWork only touches threads started during this test.
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The screens of earlier tests stay registered on the process-wide EventBus; a fresh default
        // bus keeps their events away from this test's screens.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        // Clearing the static field makes the next EventBus.getDefault() build a new bus.
        defaultBus.set(null, null);
        // Started before HostConfig is set, because the host and port come from the running
        // server.
        server = BackendServer.start();
        // The phone has granted the phone-state permission that the login screen asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HostConfig.HOST_PORT = server.hostPort();
        // URL is built from HOST_PORT, so it must be rebuilt after every change to it.
        HostConfig.URL = HostConfig.HTTPS + HostConfig.HOST_PORT + HostConfig.SERVER_CONTEXT;
    }

    @After
    public void stopServer() throws InterruptedException {
        // Stopped before waiting, so requests still in flight fail instead of being answered.
        server.stop();
        endBackgroundWork();
    }

    /**
     * Lets what the test left running end now: the app's own threads (countdowns, polls, image
     * loads) are interrupted and joined, the requests in flight fail against the stopped server,
     * and their callbacks run on the main looper. Robolectric runs the main looper while it sets up
     * the next test, before that test's application exists; a late callback must not land there.
     */
    private void endBackgroundWork() throws InterruptedException {
        // One 10 s deadline shared by all the joins and the wait for requests.
        long end = System.currentTimeMillis() + 10000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads that are new since the test began and carry the "Thread-N" name that
            // Java gives unnamed threads.
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.interrupt();
                // join(0) would wait forever, so the wait is at least 1 ms, even once the deadline
                // has passed.
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        Dispatcher requests = HttpUtil.getOkHttpClient().dispatcher();
        // The looper runs at least once. Callbacks that start new calls lead to another round,
        // until no call is left or the deadline passes.
        do {
            while (requests.runningCallsCount() + requests.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0
                && System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        // 20 s limit; after that the test fails.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // A null result counts as not yet.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, becomes a test failure.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets pending requests and posted work finish for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs the work the click posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        // An array, because the anonymous class can only capture a final local.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Takes the intent off Robolectric's queue of started activities; a later call
                // sees the next one or null.
                next[0] = Shadows.shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The login screen as the splash opens it, with the privilege list loaded. */
    public static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 300 ms for the privilege list request to answer.
        settle(300);
        return login;
    }

    /** Logs in on the login screen as a person does and opens the main screen it starts. */
    public static MainActivity loginAs(String number, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.accountName, number);
        type(login, R.id.password, password);
        click(login, R.id.login_btn);
        Intent main = nextStarted(login);
        // Fails here if the login started anything but MainActivity.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Robolectric does not start the activity itself, so it is built here from the intent the
        // login screen sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle(500);
        return activity;
    }
}
