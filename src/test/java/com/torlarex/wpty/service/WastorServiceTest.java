package com.torlarex.wpty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.KRoomPresenter;
import unnamed.RoomCore;
import unnamed.RoomManager;
import com.miller.parties.SignedIn;

/**
 * Room core service binder: with the room service bound to the app, a joined room shows an ongoing
 * notification with the room's name that leads back to the room screen, the service in the foreground with it, and
 * leaving the room (its exit) removes it and takes the service out of the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorServiceTest {

    @Test
    public void joinedRoomShowsOngoingNotificationUntilLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system delivers the binding that the application asked for at its start.
        WastorService service = Robolectric.setupService(WastorService.class);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getEnclosingClass() == WastorApplication.class) {
                connection.onServiceConnected(new ComponentName(app, WastorService.class), service.onBind(new Intent()));
            }
        }
        int uid = SignedIn.login("svc-room@example.com");
        RoomActions.register();
        RoomManager.getInstance().refreshUserProfile();
        Await.until(() -> RoomCore.getInstance().getRoomInfo() != null
                && RoomActions.ROOMS.containsKey(RoomCore.getInstance().getRoomInfo().getRidValue())
                && RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue()).owner == uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        WastorRoomLiveActivity screen = Robolectric.buildActivity(WastorRoomLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");

        ShadowNotificationManager shade = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Await.until(() -> shade.getNotification(1001) != null);
        Notification shown = shade.getNotification(1001);
        assertEquals(RoomCore.getInstance().getRoomInfo().getRname(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(WastorRoomLiveActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service holds the room in the foreground with that notification.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());

        // The room screen's exit, then the exit sheet's "exit".
        screen.findViewById(R.id.kroom_frag_exit).performClick();
        Await.until(() -> KRoomPresenter.getInstance().exitDialog != null && KRoomPresenter.getInstance().exitDialog.getView() != null);
        KRoomPresenter.getInstance().exitDialog.requireView().findViewById(R.id.wastor_ivClose).performClick();
        Await.until(() -> shade.getNotification(1001) == null);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
