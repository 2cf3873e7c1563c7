package com.zb.notificationview;

import android.content.Context;

/**
 * Scheduled notifications, kept in SharedPreferences under their id.
 */
public class Storage {
    public static final String PREFS_NAME = "float_notifications";

    public static void RemoveNotification(Context context, int id) {
        // apply writes in the background; removing an id that is not stored does nothing.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(String.valueOf(id)).apply();
    }
}
