/*
 * Turns epoch times and durations into display text with a set of shared static SimpleDateFormat
 * instances, all but one built with an English locale and all formatting in the JVM's default time
 * zone. Fixed-pattern methods each wrap one format around a millisecond Date. The relative methods
 * compare the target's calendar fields with the current date, pick a today, yesterday, this-year
 * or older case, and then call one of the fixed-pattern methods or return a localized string from
 * ResourceUtils. Every method also shifts MillerParty.millerSign right by three bits and left by
 * one.
 */
package unnamed;

import android.content.Context;

import com.miller.parties.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimeFormatUtil {
    /**
     * Only format built with Locale.CHINA; every other field here uses the en locale.
     */
    public static final SimpleDateFormat dateTimeCn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat timeHourMinute = new SimpleDateFormat("HH:mm", new Locale("en"));
    public static final SimpleDateFormat dateTimeSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
    public static final SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
    public static final SimpleDateFormat dateTimeMinutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("en"));
    public static final SimpleDateFormat dottedDate = new SimpleDateFormat("yyyy.MM.dd", new Locale("en"));
    public static final SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", new Locale("en"));
    public static final SimpleDateFormat monthDayTime = new SimpleDateFormat("MM-dd HH:mm", new Locale("en"));
    public static final SimpleDateFormat shortDate = new SimpleDateFormat("yy-MM-dd", new Locale("en"));
    public static final SimpleDateFormat slashDateTimeCn = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("en"));
    public static final SimpleDateFormat slashDayMonthTime = new SimpleDateFormat("dd/MM HH:mm", new Locale("en"));
    public static final SimpleDateFormat slashDateTimeSeconds = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
    public static final SimpleDateFormat slashYmd = new SimpleDateFormat("yyyy/MM/dd", new Locale("en"));
    public static final SimpleDateFormat clockTime = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
    /**
     * Same HH:mm pattern as timeHourMinute in a separate instance; only formatYesterday uses it.
     */
    public static final SimpleDateFormat yesterdayTime = new SimpleDateFormat("HH:mm", new Locale("en"));
    public static final SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd", new Locale("en"));
    public static final SimpleDateFormat usDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm", new Locale("en"));
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;

    static {
        Locale locale = new Locale("en");
        // These formats are built but never kept
        new SimpleDateFormat("yy-MM-dd HH:mm", locale);
        new SimpleDateFormat("MM.dd", locale);
        new SimpleDateFormat("mm:ss", locale);
        new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", locale);
        new SimpleDateFormat("MM/dd/yy HH:mm", locale);
        new SimpleDateFormat("HH:mm:ss:SSS", locale);
        new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS", locale);
        new SimpleDateFormat("yyyyMMddHHmmss", locale);
        new SimpleDateFormat("mm", locale);
        new SimpleDateFormat("HH", locale);
    }

    public static String formatDateTimeCn(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dateTimeCn.format(new Date(timestamp));
    }

    /**
     * Two-digit year; formatSmartTime and formatRelativeDate fall back to it for timestamps
     * outside the current year.
     */
    public static String formatShortDate(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return shortDate.format(new Date(timestamp));
    }

    /**
     * Formats with slashDateTimeCn, so the output is dd/MM/yyyy HH:mm including the year, not the
     * dd/MM HH:mm of slashDayMonthTime.
     */
    public static String formatSlashDayMonthTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return slashDateTimeCn.format(new Date(timestamp));
    }

    /**
     * Cases in order: the same calendar day gives HH:mm; the day before today within the same
     * month gives only the localized yesterday string; another day this year gives MM-dd; any
     * other year gives yy-MM-dd. Because yesterday needs the same month, a time from the last day
     * of the previous month, seen on the first of a month, falls through to MM-dd.
     */
    public static String formatSmartTime(Context context, long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Ten digits are taken as seconds and turned into milliseconds
        if (String.valueOf(timestamp).length() == 10) {
            // For 1700000000 this gives 1700000000000; a thirteen-digit millisecond value is left
            // as it is.
            timestamp = timestamp * 1000;
        }
        // Both calendars use the default zone and locale, so today and yesterday are judged in
        // local time; the current time is read once per call.
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDay = target.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (targetYear == nowYear && targetMonth == nowMonth && targetDay == nowDay) {
            return formatHourMinute(timestamp);
        } else if ((targetYear == nowYear && targetMonth == nowMonth) && nowDay - targetDay == 1) {
            // Reached only when the day of month is exactly one less than today's in the same
            // month and year; future days and days two or more back skip it.
            return ResourceUtils.getString(R.string.wastor_yesterday);
        } else if (targetYear == nowYear) {
            return formatMonthDay(timestamp);
        } else {
            return formatShortDate(timestamp);
        }
    }

    public static String formatUsDateTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return usDateTime.format(new Date(timestamp));
    }

    /**
     * Same case order as formatSmartTime, but the input must already be milliseconds, with no
     * ten-digit conversion, and the yesterday case adds HH:mm through formatYesterday.
     */
    public static String formatRelativeDate(Context context, long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDay = target.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (targetYear == nowYear && targetMonth == nowMonth && targetDay == nowDay) {
            return formatHourMinute(timestamp);
        } else if ((targetYear == nowYear && targetMonth == nowMonth) && nowDay - targetDay == 1) {
            return formatYesterday(timestamp);
        } else if (targetYear == nowYear) {
            return formatMonthDay(timestamp);
        } else {
            return formatShortDate(timestamp);
        }
    }

    /**
     * Used by the relative formatters for the today case; hours and minutes are zero-padded, so
     * 9:05 prints as 09:05.
     */
    public static String formatHourMinute(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return timeHourMinute.format(new Date(timestamp));
    }

    public static String formatDateTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dateTimeSeconds.format(new Date(timestamp));
    }

    public static String formatClock(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return clockTime.format(new Date(timestamp));
    }

    /**
     * Passes straight to formatRelativeDate with the same arguments.
     */
    public static String formatRelative(Context context, long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return formatRelativeDate(context, timestamp);
    }

    public static String formatDate(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dateOnly.format(new Date(timestamp));
    }

    /**
     * No year or time; the relative formatters use it for other days of the current year.
     */
    public static String formatMonthDay(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return monthDay.format(new Date(timestamp));
    }

    // Formats a count of seconds as [HH:][mm:]ss; whole days are left out
    public static String formatDuration(long seconds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dayRemainder drops whole days; secondPart starts as the seconds below an hour and is
        // later cut down to the seconds below a minute.
        long dayRemainder = seconds % 86400L;
        long secondPart = seconds % 3600L;
        long hourPart;
        long minutePart;

        // One day or more: only dayRemainder is split, and since 86400 is a multiple of 3600,
        // secondPart already equals rest % 3600.
        if (seconds >= 86400L) {
            long days = seconds / 86400L;
            // Whole days with nothing left, such as 172800, leave every part zero and print 00.
            if (dayRemainder == 0L) {
                minutePart = 0L;
                hourPart = 0L;
                secondPart = 0L;
            } else {
                long rest = seconds - days * 86400L;
                if (rest < 3600L || rest >= 86400L) {
                    // Under an hour left: rest 125 gives minute 2 and second 5.
                    if (rest < 3600L) {
                        minutePart = rest / 60L;
                        secondPart = rest % 60L;
                        if (secondPart != 0L) {
                            hourPart = 0L;
                        } else {
                            hourPart = 0L;
                            secondPart = 0L;
                        }
                    } else {
                        minutePart = 0L;
                        hourPart = 0L;
                        secondPart = 0L;
                    }
                } else {
                    // Example: 90061 is one day plus rest 3661, so hourPart is 1 and secondPart is
                    // 61, which splits into minute 1 and second 1, printed 01:01:01.
                    hourPart = rest / 3600L;
                    if (secondPart == 0L) {
                        minutePart = 0L;
                        secondPart = 0L;
                    } else if (secondPart < 60L) {
                        if (secondPart < 60L) {
                            minutePart = 0L;
                        } else {
                            minutePart = 0L;
                            secondPart = 0L;
                        }
                    } else {
                        minutePart = secondPart / 60L;
                        secondPart %= 60L;
                        if (secondPart == 0L) {
                            secondPart = 0L;
                        }
                    }
                }
            }
        } else if (seconds < 3600L || seconds >= 86400L) {
            // Under a day and under an hour: 125 gives 02:05 and 45 gives just 45, since zero hour
            // and minute parts are not printed.
            if (seconds < 3600L) {
                minutePart = seconds / 60L;
                secondPart = seconds % 60L;
                if (secondPart != 0L) {
                    hourPart = 0L;
                } else {
                    hourPart = 0L;
                    secondPart = 0L;
                }
            } else {
                minutePart = 0L;
                hourPart = 0L;
                secondPart = 0L;
            }
        } else {
            // Between one hour and one day: 7325 gives hourPart 2 and secondPart 125, then minute
            // 2 and second 5, printed 02:02:05.
            hourPart = seconds / 3600L;
            if (secondPart != 0L) {
                if (secondPart >= 60L) {
                    minutePart = secondPart / 60L;
                    secondPart %= 60L;
                    if (secondPart == 0L) {
                        secondPart = 0L;
                    }
                } else if (secondPart < 60L) {
                    minutePart = 0L;
                } else {
                    minutePart = 0L;
                    secondPart = 0L;
                }
            } else {
                minutePart = 0L;
                secondPart = 0L;
            }
        }

        // Hours and minutes appear only when positive, each padded to two digits through
        // CommonUtils.concat; seconds always appear, so 0 prints as 00.
        StringBuffer buffer = new StringBuffer();
        if (hourPart > 0) {
            buffer.append((hourPart < 10 ? CommonUtils.concat("0", hourPart) : hourPart) + ":");
        }
        if (minutePart > 0) {
            buffer.append((minutePart < 10 ? CommonUtils.concat("0", minutePart) : minutePart) + ":");
        }
        buffer.append(secondPart < 10 ? CommonUtils.concat("0", secondPart) : secondPart);
        return buffer.toString();
    }

    /**
     * Splits milliseconds into hours, minutes below an hour and seconds below a minute, dropping
     * leftover milliseconds. Minutes and seconds are always two digits; hours appear only when
     * positive. Example: 3725000 gives 3725 s and 62 min, so hours 1, minutes 2, seconds 5,
     * printed 01:02:05; 125000 prints 02:05 and 999 prints 00:00.
     */
    public static String formatDurationClock(long durationMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Zero and negative durations return 00:00 before any division.
        if (durationMillis <= 0) {
            return "00:00";
        }
        long totalSeconds = durationMillis / 1000;
        long totalMinutes = totalSeconds / 60;
        long hours = totalMinutes / 60;
        totalMinutes = totalMinutes % 60;
        long seconds = totalSeconds % 60;

        StringBuffer buffer = new StringBuffer();
        if (hours > 0) {
            if (hours < 10) {
                buffer.append("0");
            }
            buffer.append(hours).append(":");
        }
        if (totalMinutes < 10) {
            buffer.append("0");
        }
        buffer.append(totalMinutes).append(":");
        if (seconds < 10) {
            buffer.append("0");
        }
        buffer.append(seconds);
        return buffer.toString();
    }

    public static String formatDottedDate(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dottedDate.format(new Date(timestamp));
    }

    /**
     * Reads a decimal count of seconds such as "60", which becomes 60000 ms; a null or non-numeric
     * argument makes Long.parseLong throw, the exception is swallowed, and the epoch instant 0 is
     * formatted instead.
     */
    public static String formatUnixSeconds(String unixSeconds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(unixSeconds) * 1000;
        } catch (Exception ignored) {
        }
        return slashDayMonthTime.format(new Date(timestamp));
    }

    /**
     * Takes seconds and multiplies by 1000 before formatting; formatSlashDateTimeSeconds uses the
     * same dd/MM/yyyy HH:mm:ss pattern on milliseconds.
     */
    public static String formatUnixSecondsSlash(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return slashDateTimeSeconds.format(new Date(timestamp * 1000));
    }

    public static String formatSlashDateTimeSeconds(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return slashDateTimeSeconds.format(new Date(timestamp));
    }

    public static String formatSlashYmd(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return slashYmd.format(new Date(timestamp));
    }

    /**
     * Counts whole 86400000 ms periods from start to end; the long division drops the remainder,
     * so 36 hours gives 1, and calendar days and time zones play no part.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (int) Math.floor((endMillis - startMillis) / (long) (60 * 60 * 24 * 1000));
    }

    /**
     * Prefixes the localized yesterday string and a space to HH:mm; it does not check that the
     * timestamp falls on yesterday.
     */
    public static String formatYesterday(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ResourceUtils.getString(R.string.wastor_yesterday) + " " + yesterdayTime.format(new Date(timestamp));
    }

    /**
     * Compares the year, month and day of month of the timestamp with the current date in the
     * default zone; true only for a time on today's local date.
     */
    public static boolean isSameDay(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDay = target.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        return targetYear == nowYear && targetMonth == nowMonth && targetDay == nowDay;
    }

    /**
     * Ten-digit values are taken as seconds. Today gives the wastor_pair_date template filled with
     * whole hours since the timestamp; the day before today in the same month gives the bare
     * yesterday string; any other time gives the full yyyy-MM-dd HH:mm:ss form.
     */
    public static String formatPairTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (String.valueOf(timestamp).length() == 10) {
            timestamp = timestamp * 1000;
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDay = target.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (targetYear == nowYear && targetMonth == nowMonth && targetDay == nowDay) {
            long diffMs = System.currentTimeMillis() - timestamp;
            // Integer division drops partial hours: 150 minutes ago gives 2, while 20 minutes ago,
            // or a later time today, gives 0 or less and is shown as 1.
            int hoursAgo = (int) (diffMs / 1000 / 60 / 60);
            return StringUtils.format(ResourceUtils.getString(R.string.wastor_pair_date), (hoursAgo <= 0 ? 1 : hoursAgo));
        } else if ((targetYear == nowYear && targetMonth == nowMonth) && nowDay - targetDay == 1) {
            return ResourceUtils.getString(R.string.wastor_yesterday);
        } else {
            return formatDateTime(timestamp);
        }
    }

    public static String formatMonthDayTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return monthDayTime.format(new Date(timestamp));
    }

    /**
     * Same cases as formatSmartTime, including the ten-digit seconds check, except that other
     * years use yyyy-MM-dd instead of yy-MM-dd.
     */
    public static String formatShortRelative(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (String.valueOf(timestamp).length() == 10) {
            timestamp = timestamp * 1000;
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDay = target.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (targetYear == nowYear && targetMonth == nowMonth && targetDay == nowDay) {
            return formatHourMinute(timestamp);
        } else if ((targetYear == nowYear && targetMonth == nowMonth) && nowDay - targetDay == 1) {
            return ResourceUtils.getString(R.string.wastor_yesterday);
        } else if (targetYear == nowYear) {
            return formatMonthDay(timestamp);
        } else {
            return formatDate(timestamp);
        }
    }

    /**
     * Compares day of year, so yesterday may cross a month boundary inside one year, such as the
     * first day of a month against the last day of the month before, but not a year boundary,
     * which goes to the full yyyy-MM-dd HH:mm form. Yesterday fills wastor_yesterday_for_date with
     * HH:mm; other days this year give MM-dd HH:mm.
     */
    public static String formatDayTime(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String result = "";
        if (String.valueOf(timestamp).length() == 10) {
            timestamp = timestamp * 1000;
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        int targetYear = target.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        int targetMonth = target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int targetDayOfYear = target.get(Calendar.DAY_OF_YEAR);
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);

        if (targetYear == nowYear && targetMonth == nowMonth && nowDayOfYear == targetDayOfYear) {
            result = formatHourMinute(timestamp);
        } else if (targetYear == nowYear && nowDayOfYear - targetDayOfYear == 1) {
            result = StringUtils.format(ResourceUtils.getString(R.string.wastor_yesterday_for_date), formatHourMinute(timestamp));
        } else if (targetYear == nowYear) {
            result = formatMonthDayTime(timestamp);
        } else if (targetYear != nowYear) {
            result = formatDateMinutes(timestamp);
        }
        return result;
    }

    public static String formatDateMinutes(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dateTimeMinutes.format(new Date(timestamp));
    }

    public static String formatCompactDate(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return compactDate.format(new Date(timestamp));
    }

    /**
     * Only shifts MillerParty.millerSign; nothing else is changed.
     */
    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Ignores value and always returns 1.0F after the same shift.
     */
    @O20OptimizationData
    public float scale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
