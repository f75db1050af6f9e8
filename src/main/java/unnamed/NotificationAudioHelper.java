/*
 * Wraps single Android calls for notification channels, audio focus and broadcast receivers, so
 * callers can set these objects up one step at a time. The channel factories return new channels
 * that the setters below then adjust with description, lights, vibration or sound. Audio focus
 * goes through createAudioFocusBuilder, optionally setDelayedFocusGain, then the built request is
 * passed to requestFocus.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class NotificationAudioHelper {
    public static void doNothing() {
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    /**
     * AUDIOFOCUS_GAIN asks for focus for an open-ended duration.
     */
    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // The result code from requestAudioFocus is not returned, so the caller cannot see whether
        // focus was granted.
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static AudioFocusRequest.Builder setDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // The builder returns itself, so the result can be chained into build.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static NotificationChannel getNormalChannel() {
        // Default importance lets notifications make sound without appearing as heads-up popups.
        return new NotificationChannel("NEW_CHANNEL_ID", "NORMAL", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void clearSound(NotificationChannel notificationChannel) {
        // A null sound together with null audio attributes makes the channel silent.
        notificationChannel.setSound(null, null);
    }

    public static void setNormalDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("NORMAL");
    }

    public static NotificationChannel getDefaultChannel() {
        // Low importance shows notifications without sound.
        return new NotificationChannel("kroom_notification_channel", "SampleApp Messages", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createImportantChannel(String id, String name) {
        // The caller picks the id and name; high importance allows sound and heads-up display.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void setMessageDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("SampleApp Messages Notification");
    }

    public static void setLightRed(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-65536);
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        // flags go straight to the platform, for example to mark the receiver as exported or not
        // exported.
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        // Only senders holding the billing broadcast permission can reach the receiver; the null
        // scheduler means onReceive runs on the main thread.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }
}
