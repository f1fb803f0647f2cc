/*
 * Stand-in for JUtils (com.jude.utils): the app-wide helpers the app calls, done with the
 * framework itself (the app's SharedPreferences, android.util.Log, a Toast, the display metrics).
 */
package com.jude.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class JUtils {
    private static Context context;
    private static boolean debug;
    private static String tag = "JUtils";

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setDebug(boolean isDebug, String debugTag) {
        debug = isDebug;
        tag = debugTag;
    }

    public static SharedPreferences getSharedPreference() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void Log(String text) {
        if (debug) {
            Log.i(tag, text);
        }
    }

    public static void Toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
