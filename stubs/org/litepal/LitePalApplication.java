/*
 * Stand-in for LitePal's LitePalApplication (org.litepal): the Application base class the app
 * extends. The app stores nothing through LitePal, so it adds nothing to Application.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
