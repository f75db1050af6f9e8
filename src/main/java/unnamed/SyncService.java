package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.torlarex.wpty.WastorApplication;

/**
 * The new-message reminder: init() fetches the notification sound and the vibrator once at start
 * (off the main thread); NotificationHelper plays the sound or vibrates when a message arrives.
 */
public final class SyncService {
    private static Ringtone ringtone;
    private static Vibrator vibrator;

    public static synchronized void init() {
        Context context = WastorApplication.getAppContext();
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void playSound() {
        init();
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public static void vibrate() {
        init();
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
