/*
 * Sends GCM receive intents into the app and checks the notification they produce. The first test
 * goes through the broadcast receiver and the wakeful service start; the second calls the
 * service's handler directly, with one intent per message branch. notifications reads everything
 * posted to the shadow NotificationManager, and text pulls out the body text or null.
 */
package com.garsaro.androidgoodtorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

/** A GCM message becomes a notification that opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * The action GCM uses for delivered messages.
     */
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String text(Notification notification) {
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? null : text.toString();
    }

    @Test
    public void receivedMessageIsNotifiedUnderAWakeLock() {
        Context app = RuntimeEnvironment.getApplication();
        // Carries the message under the message extra; idling the main looper then delivers the
        // broadcast to the receiver.
        app.sendBroadcast(new Intent(RECEIVE).addCategory(app.getPackageName()).putExtra("message", "Torch on!"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The wake lock taken by startWakefulService must still be held, because the service has
        // not run yet.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // handleIntent runs the service's work as the framework would, after which the wake lock
        // must be released.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        assertFalse(wakeLock.isHeld());
        Notification shown = notifications().get(0);
        assertEquals("Torch on!", text(shown));
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Torch on!", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Clears earlier notifications first so the result reflects only this intent; returns none
     * when nothing was posted, and otherwise the body text, which may be null.
     */
    static String notified(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Calls onHandleIntent directly, so no wake lock is involved.
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().get().onHandleIntent(intent);
        return notifications().isEmpty() ? "none" : text(notifications().get(0));
    }

    @Test
    public void eachMessageTypeTakesItsBranch() {
        // An intent without the receive action still notifies when it has a message; without one
        // it posts nothing.
        assertEquals("Local", notified(new Intent().putExtra("message", "Local")));
        assertEquals("none", notified(new Intent().putExtra("other", "x")));
        // A receive intent with no message type posts a notification with no body text. send_error
        // and deleted_messages post their prefix followed by the extras bundle, and an unknown
        // type posts nothing.
        assertNull(notified(new Intent(RECEIVE).putExtra("other", "x")));
        assertTrue(notified(new Intent(RECEIVE).putExtra("message_type", "send_error").putExtra("e", "x"))
                .startsWith("Send error: Bundle["));
        assertTrue(notified(new Intent(RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"))
                .startsWith("Deleted messages on server: Bundle["));
        assertEquals("none", notified(new Intent(RECEIVE).putExtra("message_type", "other").putExtra("message", "x")));
    }
}
