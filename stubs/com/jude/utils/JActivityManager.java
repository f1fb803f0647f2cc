/*
 * Stand-in for JUtils' JActivityManager (com.jude.utils): the stack of open activities.
 */
package com.jude.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class JActivityManager {
    private static final JActivityManager INSTANCE = new JActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static JActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
