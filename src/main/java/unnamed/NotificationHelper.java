/*
 * Builds and posts push notifications that use a custom RemoteViews layout and open
 * WastorNavActivity with the push's data, and plays throttled sound or vibration reminders. Three
 * static fields are shared by all calls: notificationId and pendingIntentRequestCode are
 * pre-incremented to give each notification and PendingIntent a new number, and lastCheckTime
 * holds the last reminder check. Both show methods build an intent, a PendingIntent, a view and a
 * builder. With a non-empty image URL they hand posting to an ImageLoader callback; otherwise they
 * post at once. Posting ends in showNotification, which calls NotificationManager.notify.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.PendingIntentCompat;

import com.miller.parties.R;
import com.torlarex.wparty.WastorNavActivity;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper {
    /**
     * Every caller advances this before reading it (++notificationId), so starting from 100 the
     * first notification gets 101 and no two get the same id.
     */
    public static int notificationId = 100;
    /**
     * Pre-incremented for each content PendingIntent. Android treats PendingIntents with equal
     * intents and the same request code as one, so a new code keeps an older notification's tap
     * from picking up a later push's extras.
     */
    public static int pendingIntentRequestCode = 100;

    /**
     * Milliseconds from System.currentTimeMillis of the last non-remind check; starting at 0 means
     * the first check always sees a gap above 1000 ms.
     */
    public static long lastCheckTime = 0;

    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    public static long getLastCheckTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return lastCheckTime;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static long setLastCheckTime(long lastCheckTime) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        NotificationHelper.lastCheckTime = lastCheckTime;
        return lastCheckTime;
    }

    /**
     * Public way into the private showNotification, used by the image callbacks.
     */
    public static void postNotification(int id, Notification notification) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        showNotification(id, notification);
    }
    
    public static int nextNotificationId() {
        // Advances the counter, then returns the new value: with 100 stored it returns 101.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ++notificationId;
    }

    /**
     * Removes every notification this app has shown, whichever counter their ids came from.
     */
    public static void cancelAll2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        NotificationManager manager = (NotificationManager) WastorApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    // 创建通知渠道
    private static String createNotificationChannel2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stays null below API 26, where NotificationCompat.Builder ignores the channel id.
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) WastorApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = NotificationAudioHelper.getNormalChannel();
            NotificationAudioHelper.setNormalDescription(notificationChannel);
            NotificationAudioHelper.clearSound(notificationChannel);
            // Registering has to follow the setup calls: once a channel exists, Android keeps its
            // sound and importance, and registering it again only updates name and description.
            notificationManager.createNotificationChannel(notificationChannel);
            channelId = notificationChannel.getId();
        }
        return channelId;
    }

    public static String buildChatJumpUrl(int toUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JSONObject jsonObject = new JSONObject();
        try {
            // 跳转到单聊页面
            jsonObject.put("jumpUrl", "app://chat?toUid=" + toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Posts a push on the channel created by createNotificationChannel2; both its tap and its
     * custom view open WastorNavActivity with params, pushId and sendTm as extras.
     */
    public static void showPushWithImage(final String imageUrl, String title, String msg, final String params,
                                         final String pushId, final long sendTm) {
        // With a non-empty imageUrl, posting waits for the image. A failed or canceled load posts
        // the notification without the image.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Final so the image callback can add the large icon and build the notification after the
        // load ends.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(WastorApplication.getContext(), createNotificationChannel2());

        final Intent intent = new Intent(WastorApplication.getContext(), WastorNavActivity.class);
        intent.putExtra("extra_push", true);
        intent.putExtra("extra_data", params);
        intent.putExtra("extra_push_id", pushId);
        intent.putExtra("message_tm", sendTm);
        // Takes a new request code. FLAG_CANCEL_CURRENT drops any matching PendingIntent first,
        // and the final true asks for a mutable one.
        final PendingIntent contentIntent = PendingIntentCompat.getActivity(WastorApplication.getContext(),
                ++pendingIntentRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT, true);

        // Also captured by the callback, which puts the loaded bitmap into the icon slot before
        // posting.
        final RemoteViews remoteViews = new RemoteViews(WastorApplication.getContext().getPackageName(),
                R.layout.wastor_notify_view);
        remoteViews.setTextViewText(R.id.wastor_tv_title, title);
        remoteViews.setTextViewText(R.id.wastor_tv_content, msg);
        remoteViews.setTextViewText(R.id.wastor_tv_app_name, ResourceUtils.getString(io.agora.rtc.R.string.app_name));
        remoteViews.setOnClickPendingIntent(R.id.wastor_notification, contentIntent);

        builder.setCustomContentView(remoteViews);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setContentIntent(contentIntent);
        // On API 26+ the channel's importance decides instead.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        // The id is fixed before the load starts, so whichever callback fires posts under it: with
        // notificationId at 105, nid is 106 and the counter stays at 106.
        final int nid = ++notificationId;
        // TextUtils.isEmpty is true for null as well as for empty text, so in both cases the
        // notification is posted straight away without an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The image is decoded to a 62.67 dp square, cropped to the centre, with 6.67 dp
            // rounded corners, and one default drawable serves as placeholder, error and fallback
            // image.
            final ImageOptions options = new ImageOptions.Builder()
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCornerRadius(DensityUtils.dpToPx(6.67f))
                    .setSize(DensityUtils.dpToPx(62.67f), DensityUtils.dpToPx(62.67f))
                    .setPlaceholder(R.drawable.wastor_default_diagram)
                    .setErrorImage(R.drawable.wastor_default_diagram)
                    .setFallbackImage(R.drawable.wastor_default_diagram)
                    .build();
            ImageLoader.getInstance().loadImage(imageUrl, options, new BaseDownloadCallback() {
                @O20OptimizationData
                public transient long longValue;
                @O20OptimizationData
                public transient int intValue;
                @O20OptimizationData
                public transient float floatValue;

                @O20OptimizationData
                public float defaultFloat() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public float floatForInt(int value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public long longForFloats(float first, float second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void onLoaded(Object o) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    applyBitmap((Bitmap) o);
                }

                @Override
                public void onFailed() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    NotificationHelper.postNotification(nid, builder.build());
                }

                @Override
                public void onCanceled() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    NotificationHelper.postNotification(nid, builder.build());
                }

                // The builder is built only after the icon and the view are updated, so the posted
                // notification carries the bitmap.
                public void applyBitmap(Bitmap bitmap) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    builder.setLargeIcon(bitmap);
                    remoteViews.setImageViewBitmap(R.id.wastor_riv_icon, bitmap);
                    NotificationHelper.postNotification(nid, builder.build());
                }
            });
        } else {
            // Same effect as postNotification, which only forwards to showNotification.
            NotificationHelper.showNotification(nid, builder.build());
        }
    }
    
    /**
     * Unlike showPushWithImage, this method uses a channel named after the package, builds the
     * notification once before any image load, and takes its id only when posting.
     */
    public static void showPushNotification(final String imageURL, String titleText, String msgText,
                     final String jsonParams, final String pushID, final long sendTm) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Intent intent = new Intent(WastorApplication.getContext(), WastorNavActivity.class);
        intent.putExtra("extra_push", true);
        intent.putExtra("extra_data", jsonParams);
        intent.putExtra("extra_push_id", pushID);
        intent.putExtra("message_tm", sendTm);

        final PendingIntent contentIntent = PendingIntentCompat.getActivity(WastorApplication.getContext(),
                ++pendingIntentRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT, true);

        // 自定义消息提示界面
        final RemoteViews remoteViews = new RemoteViews(WastorApplication.getContext().getPackageName(), R.layout.wastor_notify_view);
        remoteViews.setTextViewText(R.id.wastor_tv_title, titleText);
        remoteViews.setTextViewText(R.id.wastor_tv_content, msgText);
        remoteViews.setTextViewText(R.id.wastor_tv_app_name, ResourceUtils.getString(io.agora.rtc.R.string.app_name));
        remoteViews.setOnClickPendingIntent(R.id.wastor_notification, contentIntent);

        // 创建通知
        final Notification notification;
        // The package name is the channel id, and the app_name string is its visible name.
        String channelId = WastorApplication.getContext().getPackageName();
        String channelName = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
        // Channels exist only from API 26; on older versions the builder ignores channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationAudioHelper.createImportantChannel(channelId, channelName);
            NotificationManager notificationManager = (NotificationManager) WastorApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(WastorApplication.getContext(), channelId)
                .setCustomContentView(remoteViews)
                .setContentTitle(titleText)
                .setContentText(msgText)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(WastorApplication.getContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentIntent(contentIntent)
                .setDefaults(2)
                .setPriority(2);
        // The group key is the text "2", and the colour is read from the wastor_pure_white
        // resource.
        mBuilder.setGroup(String.valueOf(2)).setVisibility(1)
                .setColor(WastorApplication.getContext().getResources().getColor(R.color.wastor_pure_white));
        // The full-screen intent is a broadcast of an empty Intent under the code contentIntent
        // just used, not a new one. Android keeps activity and broadcast PendingIntents apart, so
        // sharing the number does not merge them: with the counter at 7, both use 8.
        Intent deleteIntent = new Intent();
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                WastorApplication.getContext(), pendingIntentRequestCode, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setFullScreenIntent(deletePendingIntent, true);
        // Built here, so every callback below posts this same object.
        notification = mBuilder.build();

        // 显示通知
        if (!TextUtils.isEmpty(imageURL)) {
            ImageOptions options = new ImageOptions.Builder()
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCornerRadius(DensityUtils.dpToPx(6.67f))
                    .setSize(DensityUtils.dpToPx(62.67f), DensityUtils.dpToPx(62.67f))
                    .setPlaceholder(R.drawable.wastor_default_diagram)
                    .setErrorImage(R.drawable.wastor_default_diagram)
                    .setFallbackImage(R.drawable.wastor_default_diagram).build();
            ImageLoader.getInstance().loadImage(imageURL, options, new BaseDownloadCallback() {
                @O20OptimizationData
                public transient char charValue;
                @O20OptimizationData
                public transient long longValue;

                @O20OptimizationData
                public void acceptChars(char first, char second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public float defaultFloat() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public void onLoaded(Object o) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    applyBitmap((Bitmap) o);
                }

                @Override
                public void onFailed() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Each callback draws its id at post time through nextNotificationId, so ids
                    // follow the order in which posts happen, not the order in which pushes
                    // arrived.
                    NotificationHelper.postNotification(nextNotificationId(), notification);
                }

                @Override
                public void onCanceled() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    NotificationHelper.postNotification(nextNotificationId(), notification);
                }

                // Sets the bitmap on the shared view after the notification was built, then posts
                // under a new id.
                public void applyBitmap(Bitmap bitmap) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    remoteViews.setImageViewBitmap(R.id.wastor_riv_icon, bitmap);
                    NotificationHelper.postNotification(nextNotificationId(), notification);
                }
            });
        } else {
            // Only this no-image path sets the launcher icon in the view's image slot.
            remoteViews.setImageViewResource(R.id.wastor_riv_icon, R.mipmap.ic_launcher);
            // Advances the counter, then takes the new id.
            showNotification(++notificationId, notification);
        }
    }

    /**
     * Any exception from notify is caught and its trace printed, so a failed post does not reach
     * the caller, the image callbacks included.
     */
    private static void showNotification(int id, Notification notification) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        NotificationManager notificationManager = (NotificationManager)WastorApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Hands the work to ThreadUtil.execute; when isRemind is true the task does nothing.
     */
    public static void runPeriodicCheck(final boolean isRemind) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public int intForInt(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float floatForFloats(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (!isRemind) {
                    long lastTime = getLastCheckTime();
                    long curTime = System.currentTimeMillis();
                    // The time is saved before the gap test, so every call restarts the window,
                    // even a silent one: with lastTime 5000, a call at 5600 stays silent and
                    // stores 5600, and a call at 6400 is silent again.
                    setLastCheckTime(curTime);
                    // 距上次调用超过一秒才提醒
                    if (curTime - lastTime > 1000L) {
                        // Sound and vibration are checked separately, so either, both or neither
                        // may run.
                        if (UserSettingsStore.getInstance().isRemindSound()) {
                            SyncService.playSound();
                        }
                        if (UserSettingsStore.getInstance().isRemindVibrate()) {
                            SyncService.vibrate();
                        }
                    }
                }
            }
        });
    }

    @O20OptimizationData
    public long longForLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float floatForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
