/*
 * Starts FloatNotificationService under Robolectric with intents carrying an id, type, message and
 * play label, and reads the overlays it shows back from the shadow window manager. The tests check
 * that one start shows one view and drops the stored entry for that id, that a second start
 * replaces the view, and that destroy removes it. They also check that a missing id or type shows
 * nothing. Last, they check that close and play both clear system notifications and remove the
 * view, but only play opens MainActivity.
 */
package com.zb.notificationview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peldenix.word.cookies.puzzle.wordbrain.collect.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent notification(int id, int type) {
        return new Intent(app, FloatNotificationService.class)
                .putExtra(FloatNotificationService.EXTRA_ID, id)
                .putExtra(FloatNotificationService.EXTRA_MESSAGE_TYPE, type)
                .putExtra(FloatNotificationService.EXTRA_MESSAGE, "A new puzzle is waiting")
                .putExtra(FloatNotificationService.EXTRA_PLAY, "Play");
    }

    private ServiceController<FloatNotificationService> start(Intent intent) {
        return Robolectric.buildService(FloatNotificationService.class, intent).create().startCommand(0, 1);
    }

    private List<View> shownViews() {
        // Views passed to WindowManager.addView are tracked by Robolectric's shadow, so this list
        // is what is currently shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private String text(int id) {
        return ((TextView) shownViews().get(0).findViewById(id)).getText().toString();
    }

    @Test
    public void showsReplacesAndRemovesTheView() {
        // An entry under key 7 lets the test see the service remove the entry matching the id.
        app.getSharedPreferences(Storage.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("7", "stored").commit();

        ServiceController<FloatNotificationService> controller = start(notification(7, 2));

        assertEquals(1, shownViews().size());
        assertEquals("A new puzzle is waiting Play Close", text(R.id.tv_message) + " " + text(R.id.btn_play) + " " + text(R.id.btn_close));
        assertFalse(app.getSharedPreferences(Storage.PREFS_NAME, Context.MODE_PRIVATE).contains("7"));
        assertEquals(1, FloatNotificationManager.sHasNotificationShowed);
        assertEquals(2, FloatNotificationManager.sNotificationType);

        View first = shownViews().get(0);
        // Restarting with id 8 and type 3 must swap in a new view rather than add a second one.
        controller.withIntent(notification(8, 3)).startCommand(0, 2);
        assertEquals(1, shownViews().size());
        assertNotSame(first, shownViews().get(0));
        assertEquals(3, FloatNotificationManager.sNotificationType);

        controller.destroy();
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void showsNothingWithoutIdOrType() {
        Intent withoutId = notification(7, 2);
        withoutId.removeExtra(FloatNotificationService.EXTRA_ID);
        Intent withoutType = notification(7, 2);
        withoutType.removeExtra(FloatNotificationService.EXTRA_MESSAGE_TYPE);

        // Each intent lacks one of the two needed extras, so neither start may add a view.
        start(withoutId);
        start(withoutType);

        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void closeAndPlayCancelSystemNotificationsAndRemoveTheView() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A system notification is posted first, so the close click can be seen cancelling it.
        notificationManager.notify(1, new Notification.Builder(app, "reminders").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        start(notification(7, 2));

        shownViews().get(0).findViewById(R.id.btn_close).performClick();

        assertEquals(0, shadowOf(notificationManager).size());
        // Close records user action 2, and play, below, records 1.
        assertEquals(2, FloatNotificationManager.sNotificationUserAction);
        assertTrue(shownViews().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        start(notification(8, 2));
        shownViews().get(0).findViewById(R.id.btn_play).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, FloatNotificationManager.sNotificationUserAction);
        assertTrue(shownViews().isEmpty());
    }
}
