/*
 * Hands bound clients a RoomBinder whose calls drive one foreground notification. showRoom stores
 * the room id, builds a low-importance notification whose tap opens the room screen, and starts
 * the foreground state with it. unbindRoom clears the id and removes the notification, and
 * onDestroy runs unbindRoom so nothing is left behind. The stored id is the only state, shared
 * between showRoom, unbindRoom and getRoomId.
 */
package com.torlarex.wpty.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

/**
 * Keeps the joined room in the foreground while the user is elsewhere: RoomCore hands the room to
 * {@link RoomBinder#showRoom} once joined, and {@link RoomBinder#unbindRoom} when it leaves.
 * Tapping the notification goes back to the room screen.
 */
public class WastorService extends Service {
    /**
     * On Android 8 and later, each showRoom registers this one channel again, named after the
     * current room.
     */
    private static final String CHANNEL_ID = "wastor_room";
    /**
     * The id is fixed, so a second showRoom replaces the shown notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1001;

    private final RoomBinder binder = new RoomBinder();
    private int roomId;

    public class RoomBinder extends Binder {

        public WastorService getService() {
            return WastorService.this;
        }

        public void showRoom(int rid, String roomName, String text, Bitmap cover) {
            roomId = rid;
            Intent intent = new Intent(WastorService.this, WastorRoomLiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The room id is the request code, so each room has its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE is required from
            // Android 12.
            PendingIntent content = PendingIntent.getActivity(WastorService.this, rid, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, roomName,
                        NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(WastorService.this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(WastorService.this);
            }
            // The small icon is the application's own launcher icon.
            builder.setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(roomName)
                    .setContentText(text)
                    .setContentIntent(content)
                    .setOngoing(true);
            // Without a cover the notification has no large icon.
            if (cover != null) {
                builder.setLargeIcon(cover);
            }
            startForeground(NOTIFICATION_ID, builder.build());
        }

        public void unbindRoom() {
            // 0 means no room, which getRoomId reports after unbinding.
            roomId = 0;
            stopForeground(true);
        }

        public int getRoomId() {
            return roomId;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The notification is removed before the service goes away.
        binder.unbindRoom();
        super.onDestroy();
    }
}
