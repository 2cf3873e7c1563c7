/*
 * Shows a floating NotificationView when the service is started with an intent that carries both a
 * type and an id extra. Each start removes any view already showing and deletes the stored
 * notification with that id. It then records the shown flag and type in FloatNotificationManager's
 * static fields and builds a view with a click listener. Close records action 2, and play records
 * action 1 and launches the app's launcher activity. Either button then removes the view's root
 * from the window manager, as does destroying the service. Binding is not supported.
 */
package com.zb.notificationview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/**
 * Draw the notification on the screen
 */
public class FloatNotificationService extends Service {
    public static final String EXTRA_MESSAGE_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PLAY = "play";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_THEME = "theme";
    private WindowManager mWindowManager;
    private boolean threadRunning;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The window manager is fetched once here; DestroyNotificationView relies on it, and
        // onCreate runs before any onStartCommand.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DestroyNotificationView();
    }

    /**
     * The view lives in a shared static field that is set to null after removal, so a second call,
     * such as a close click followed by onDestroy, does nothing.
     */
    private void DestroyNotificationView() {
        if (FloatNotificationManager.sNotificationView != null) {
            mWindowManager.removeView(FloatNotificationManager.sNotificationView.rootView);

            FloatNotificationManager.sNotificationView = null;
        }
    }

    /**
     * Maps type 3 to "daily", 2 to "puzzle" and 1 to "level"; any other value gives an empty
     * string.
     */
    private String getNotificationTypeName(int type) {
        if (type == 3)
            return "daily";
        else if (type == 2)
            return "puzzle";
        else if (type == 1)
            return "level";
        else
            return "";
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        Log.d("FloatNotification", "FloatNotificationService onStartCommand");
        if (intent != null) {
            // Clearing the old view first keeps at most one notification view tracked in
            // sNotificationView.
            DestroyNotificationView();

            // Missing extras default to -1 for type and id and to 0 for theme, so a view is built
            // only when both type and id were sent.
            int type = intent.getIntExtra(EXTRA_MESSAGE_TYPE, -1);
            String msg = intent.getStringExtra(EXTRA_MESSAGE);
            String play = intent.getStringExtra(EXTRA_PLAY);
            int id = intent.getIntExtra(EXTRA_ID, -1);
            int theme = intent.getIntExtra(EXTRA_THEME, 0);

            if ((id != -1) && (type != -1)) {
                Storage.RemoveNotification(this, id);

                FloatNotificationManager.sHasNotificationShowed = 1;
                FloatNotificationManager.sNotificationType = type;
                try {
                    FloatNotificationManager.sNotificationView = new NotificationView(
                            this,
                            type,
                            msg,
                            play,
                            theme,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click on either button first cancels every system
                                    // notification the manager tracks.
                                    FloatNotificationManager.cancelAllSystemNotification(v.getContext());

                                    if (v.getId() == R.id.btn_close) {
                                        FloatNotificationManager.sNotificationUserAction = 2;
                                        DestroyNotificationView();
                                    } else if (v.getId() == R.id.btn_play) {
                                        FloatNotificationManager.sNotificationUserAction = 1;
                                        Context context = v.getContext();
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                        // NEW_TASK is needed because the activity is started from
                                        // a service context, not from an activity.
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(launchIntent);

                                        DestroyNotificationView();
                                    }
                                }
                            }
                    );
                } catch (Exception e) {  }
            }
        }

        // Returns the base Service start mode for this intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
