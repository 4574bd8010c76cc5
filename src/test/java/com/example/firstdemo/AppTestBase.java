/*
 * Base class for the Robolectric tests. Before each test it starts a BackendServer loaded from
 * stubs/backend-data.json and points the address properties at it; after the test it stops the
 * server. The static helpers read views, type into fields, fill the login form and pump the main
 * looper while replies arrive from RequestManager's worker threads.
 */
package com.example.firstdemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh backend stand-in, with both address settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test means changes a test makes to its data never reach the next test.
        server = new BackendServer("stubs/backend-data.json");
        // Set again before every test, which also undoes a test that repointed it at an
        // unreachable address.
        System.setProperty("firstdemo.server", server.address());
        System.setProperty("avoscloud.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, where replies from other threads arrive, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms of real time so worker threads can finish, then runs 100 ms of
        // main-looper time; at most 300 rounds give about 3 s of real waiting.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test when the condition never became true within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** Idles long enough for a reply to arrive, where nothing shows whether one came. */
    static void idleAWhile() throws InterruptedException {
        // 50 rounds give about half a second of real waiting and 5 s of looper time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, as if the user had typed it.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in and sends the login form of a new LoginActivity. */
    static LoginActivity login(String phone, String password) throws InterruptedException {
        // Each call builds a new LoginActivity, which is returned so the caller can check whether
        // it finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_pwd, password);
        login.findViewById(R.id.txt_login).performClick();
        return login;
    }
}
