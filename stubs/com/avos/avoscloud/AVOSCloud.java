/*
 * Stand-in for the AVOSCloud (LeanCloud) push SDK: keeps the app's keys; it delivers no push.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    static Context context;

    public static void initialize(Context ctx, String appId, String appKey) {
        context = ctx;
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}
