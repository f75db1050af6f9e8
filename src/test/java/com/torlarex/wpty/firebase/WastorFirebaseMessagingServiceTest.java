/*
 * Builds a RemoteMessage whose data map carries a title, a body and a JSON payload string, and
 * hands it straight to the service's onMessageReceived. Each test records the notification count
 * first, so only the notification added by this push is inspected. The effects are then polled
 * together: a new notification, a 200 ms vibration and a backend report for the push's seq.
 */
package com.torlarex.wpty.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.firebase.messaging.RemoteMessage;
import com.miller.parties.Await;
import com.torlarex.wparty.WastorNavActivity;

import backend.BackendStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.miller.parties.SignedIn;

/**
 * Firebase push receiver, local notifications and the new-message reminder: a data push
 * for the signed-in account is reported as received, buzzes the device and shows a notification whose tap opens
 * the push trampoline with its payload.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorFirebaseMessagingServiceTest {

    @Test
    public void pushForThisAccountShowsNotificationThatOpensItsPage() throws Exception {
        // The uid from this login goes into the payload as loginUid, so the push is for the
        // signed-in account.
        int uid = SignedIn.login("push-ada@example.com");
        ShadowNotificationManager shade = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // This baseline lets the new notification be found at index before, whatever earlier
        // notifications exist.
        int before = shade.getAllNotifications().size();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Party tonight");
        data.put("body", "Room 5 is open");
        // The JSON carries the target uid, the push id as seq and a nested aphone object for the
        // page to open.
        data.put("data", "{\"loginUid\":" + uid + ",\"seq\":\"push-7\",\"aphone\":{\"page\":\"x.Page\"}}");

        WastorFirebaseMessagingService service = Robolectric.setupService(WastorFirebaseMessagingService.class);
        // The sent time is given in milliseconds; the tap intent below carries it in seconds,
        // 1_700_000_000_000 / 1000 = 1_700_000_000.
        service.onMessageReceived(new RemoteMessage("fcm", 1_700_000_000_000L, data, null));

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Polls all three effects at once, because they may land at different times.
        Await.until(() -> shade.getAllNotifications().size() == before + 1 && shadowOf(vibrator).getMilliseconds() == 200
                && BackendStandIn.reports().stream().anyMatch(r -> "push-7".equals(r.get("seq"))));
        Notification shown = shade.getAllNotifications().get(before);
        assertEquals("Party tonight", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 5 is open", shown.extras.getString(Notification.EXTRA_TEXT));
        // The shadow of the PendingIntent exposes the Intent it wraps, so the tap target can be
        // checked without firing it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WastorNavActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("extra_push", false));
        // The nested aphone object reaches the page as its JSON text in extra_data.
        assertEquals("{\"page\":\"x.Page\"}", tap.getStringExtra("extra_data"));
        // The payload's seq comes back as extra_push_id.
        assertEquals("push-7", tap.getStringExtra("extra_push_id"));
        assertEquals(1_700_000_000L, tap.getLongExtra("message_tm", 0));
    }

    /** A push whose picture can't be loaded still shows its notification, without the picture. */
    @Test
    public void pushWhosePictureFailsToLoadStillShowsItsNotification() throws Exception {
        int uid = SignedIn.login("push-bea@example.com");
        ShadowNotificationManager shade = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        int before = shade.getAllNotifications().size();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Karaoke night");
        data.put("body", "Join the stage");
        // The img names a picture that cannot be loaded.
        data.put("data", "{\"loginUid\":" + uid + ",\"seq\":\"push-8\",\"img\":\"no-such-picture.png\"}");

        WastorFirebaseMessagingService service = Robolectric.setupService(WastorFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("fcm", 1_700_000_000_000L, data, null));

        // Only the count and the title are checked here, since the picture is absent.
        Await.until(() -> shade.getAllNotifications().size() == before + 1);
        assertEquals("Karaoke night", shade.getAllNotifications().get(before).extras.getString(Notification.EXTRA_TITLE));
    }
}
