/*
 * Stand-in for OpenIM's YWAPI (com.alibaba.mobileim): the entry of a plain in-memory IM service.
 */
package com.alibaba.mobileim;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    static Context context;
    static boolean logOutput;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    /**
     * Ignores appKey here, unlike OpenIM, which initialises the SDK with it.
     */
    public static void init(Context ctx, String appKey) {
        context = ctx;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }
}
