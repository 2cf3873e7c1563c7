/*
 * Keeps the floating notification's view, type and user action in public static fields, where the
 * service and tests can read them. cancelAllSystemNotification clears every notification this app
 * has posted to the system tray.
 */
package com.zb.notificationview;

import android.app.NotificationManager;
import android.content.Context;

/**
 * State of the floating notification, shared with FloatNotificationService.
 */
public class FloatNotificationManager {
    public static NotificationView sNotificationView;
    public static int sHasNotificationShowed;
    public static int sNotificationType;
    public static int sNotificationUserAction;

    public static void cancelAllSystemNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
