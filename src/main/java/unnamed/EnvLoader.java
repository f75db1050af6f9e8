package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Looks at the device's build properties and files once at start and reports whether the app runs
 * in an emulator. EnvConfig keeps the result in {@code enabled}; it is sent as "emulator".
 */
public final class EnvLoader {

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/goldfish_pipe"
    };

    private EnvLoader() {
    }

    public static boolean load(final Context context) {
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return true;
        }
        for (final String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // A device without a camera or Bluetooth is most likely a virtual one.
        final PackageManager pm = context.getPackageManager();
        return !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && !pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }
}
