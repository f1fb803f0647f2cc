package com.lantebex.education.teacher;

import android.os.Looper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lantebex.education.teacher.ui.activity.LoginActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement shared by all tests, waiting for the app's callbacks, and the small steps
 * the tests share: following started screens, the home grid, texts, picked pictures.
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

    /** Idles until the app has sent no new server call for 300 ms, so that every answer it waits for has been handled. */
    public static void waitForQuietServer() throws Exception {
        for (int calls = -1; calls != server().calls().size(); ShadowLooper.idleMainLooper()) {
            calls = server().calls().size();
            Thread.sleep(300);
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
        return nextStarted(login);
    }

    /** Clicks, then idles so that ButterKnife's click debouncing lets the next click through. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the screen the activity starts next. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until the latest toast shows text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Checks that the intent starts cls and sets that screen up from it. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the screen the activity started, which must be cls. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    /** MainActivity's home grid, measured and laid out so that its cells exist. */
    public static GridView homeGrid(Activity main) {
        GridView grid = (GridView) main.findViewById(R.id.home_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        return grid;
    }

    /** For the logged-in user: opens MainActivity, taps home cell n and follows the screen it starts, which must be cls. */
    public static <T extends Activity> T openHomeCell(int cell, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = homeGrid(main);
        grid.performItemClick(grid.getChildAt(cell), cell, grid.getItemIdAtPosition(cell));
        return follow(main, cls);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view in row; null when there is no row (a list not laid out that far yet). */
    public static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Writes a small real PNG of the given size into the app's cache, as the picker would answer it; answers its path. */
    public static String picture(int width, int height) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_" + UUID.randomUUID() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The picker's answer for the given picture paths. */
    public static Intent picked(String... paths) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, paths);
        return new Intent().putStringArrayListExtra("select_result", list);
    }
}
