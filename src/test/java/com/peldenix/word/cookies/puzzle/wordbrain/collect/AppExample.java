/*
 * Runs the app once under Robolectric and takes its input from system properties. It starts
 * MainActivity and reports one paid interstitial for each comma-separated value in revenues. It
 * then clicks an MBridge video view and starts the floating-notification service with an intent
 * built from the id, type, message, play and theme properties. If a notification view was shown,
 * it prints the message and clicks play when the button property is play, or close otherwise.
 * Last, it prints the user action, whether the view was removed and which activity was started.
 */
package com.peldenix.word.cookies.puzzle.wordbrain.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.utility.ad.AdManager;
import com.zb.notificationview.FloatNotificationManager;
import com.zb.notificationview.FloatNotificationService;
import com.zb.notificationview.NotificationView;
import com.zb.notificationview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Android's part for the README's start command; its input comes as system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() {
        // Set before the activity starts, so startup log lines also reach standard output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(MainActivity.class).setup();
        for (String revenue : System.getProperty("revenues").split(",")) {
            AdManager.onAdRevPaid("admob", "meta", "main_interstitial", "INTERSTITIAL", Double.parseDouble(revenue), "USD");
        }
        new MBridgeVideoView(app).performClick();

        Intent intent = new Intent(app, FloatNotificationService.class)
                .putExtra(FloatNotificationService.EXTRA_ID, Integer.getInteger("id", -1))
                .putExtra(FloatNotificationService.EXTRA_MESSAGE_TYPE, Integer.getInteger("type", -1))
                .putExtra(FloatNotificationService.EXTRA_MESSAGE, System.getProperty("message"))
                .putExtra(FloatNotificationService.EXTRA_PLAY, System.getProperty("play"))
                .putExtra(FloatNotificationService.EXTRA_THEME, Integer.getInteger("theme", 0));
        Robolectric.buildService(FloatNotificationService.class, intent).create().startCommand(0, 1);
        NotificationView view = FloatNotificationManager.sNotificationView;
        if (view != null) {
            System.out.println("notification shown: " + ((TextView) view.rootView.findViewById(R.id.tv_message)).getText());
            view.rootView.findViewById("play".equals(System.getProperty("button")) ? R.id.btn_play : R.id.btn_close).performClick();
            System.out.println("user action: " + FloatNotificationManager.sNotificationUserAction
                    + ", view removed: " + (FloatNotificationManager.sNotificationView == null)
                    + ", activity started: " + shadowOf(app).getNextStartedActivity());
        }
    }
}
