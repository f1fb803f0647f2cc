package com.lantebex.education.teacher;

import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantebex.education.teacher.ui.activity.LoginActivity;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement shared by all tests, and waiting for the app's callbacks.
 */
public class TestSupport {
    private static SchoolServer server;

    public static synchronized SchoolServer server() {
        if (server == null) {
            server = SchoolServer.start();
        }
        // Each Robolectric sandbox has its own server; the app talks to the current test's one.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper until done answers true, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Logs in through LoginActivity as the role screen would start it; answers the screen it opened. */
    public static Intent loginAs(String phone, String password, boolean teacher) throws Exception {
        server();
        App.setIsTeacher(teacher);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.login_button));
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Clicks, then idles so that ButterKnife's click debouncing lets the next click through. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
