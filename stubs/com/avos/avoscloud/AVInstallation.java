/*
 * Stand-in for the AVOSCloud installation: this device's push id, made once and kept in the
 * app's preferences.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AVInstallation {
    private static AVInstallation current;
    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences prefs = AVOSCloud.context.getSharedPreferences("avoscloud", Context.MODE_PRIVATE);
            String id = prefs.getString("installationId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("installationId", id).commit();
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    /**
     * Empty in this stub, so nothing leaves the device; the real saveInBackground sends the
     * installation to the AVOSCloud server.
     */
    public void saveInBackground() {
    }

    public String getInstallationId() {
        return installationId;
    }
}
