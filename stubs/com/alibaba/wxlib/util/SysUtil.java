/*
 * Stand-in for OpenIM's SysUtil (com.alibaba.wxlib.util): which process the app runs in. The
 * stand-in IM service runs no separate TCMS process, so every process is the main one.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess(Context context) {
        return true;
    }
}
