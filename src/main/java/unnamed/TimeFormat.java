package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /** The day of the time, as "yyyy-MM-dd" in the device's time zone (the key of per-day flags). */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
