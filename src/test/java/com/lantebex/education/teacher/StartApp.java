/*
 * Runs the app's start as Android would, under Robolectric with native graphics. The shared test
 * server is fetched first because that call also sets the base URL the app reads. LaunchActivity
 * is then set up, and two seconds of main-looper time let the splash's delayed start fire. The
 * screen the splash started is built from that same intent. Its visible texts are printed, it is
 * drawn at 480x800 into a PNG, and only then is it checked to be RoleActivity, so the printout and
 * picture exist even when the check fails.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantebex.education.teacher.ui.activity.LaunchActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the server replacement, then App and LaunchActivity as Android boots them; after
 * the splash it prints the screen that came up and what it shows, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + TestSupport.server().baseUrl());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs the tasks posted for the next 2000 ms of looper time. If the splash starts nothing
        // within that time, next is null and the following line throws.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Builds the started class by name and passes the same intent, so any extras the splash
        // put on it reach the screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " showing:" + texts);
        // Setup gives the decor view no fixed size, so it is measured and laid out at exactly
        // 480x800 before drawing; without a layout it would draw at 0x0.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertEquals(RoleActivity.class, screen.getClass());
    }

    /**
     * Walks the tree depth first and skips a view that is not VISIBLE together with its whole
     * subtree. Every non-empty TextView, buttons and edit fields included, adds " [text]"; labels
     * "A" then "B" give " [A] [B]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
