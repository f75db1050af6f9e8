/*
 * Builds date strings and spoken descriptions for a date picker from epoch-millisecond times.
 * Format objects come from CalendarDates, with one set of formats on API 24 and above and a legacy
 * format below that. getDescription wraps the output of formatFullDate in localized today, start
 * and end templates from PickerStrings. formatFullDate uses the plain date format for times in the
 * current year and the with-year format otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DateFormatter {
    @O20OptimizationData
    public transient int intState;
    @O20OptimizationData
    public transient float floatState;

    /**
     * Example: a date that is both selected and first is filled into the today template, and that
     * result is then wrapped in the start template. isFirst wins over isLast when both are true.
     */
    public static String getDescription(
            Context context, long timeInMillis, boolean isSelected, boolean isFirst, boolean isLast) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String selectedDateString = formatFullDate(timeInMillis);
        if (isSelected) {
            selectedDateString =
                    String.format(context.getString(PickerStrings.mtrl_picker_today_description), selectedDateString);
        }
        if (isFirst) {
            return String.format(context.getString(PickerStrings.mtrl_picker_start_date_description), selectedDateString);
        } else if (isLast) {
            return String.format(context.getString(PickerStrings.mtrl_picker_end_date_description), selectedDateString);
        } else {
            return selectedDateString;
        }
    }

    public static String formatDate(long timeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return formatDateLocale(timeInMillis, Locale.getDefault());
    }

    public static String formatDateLocale(long timeInMillis, Locale locale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Below API 24, the same-year path and the other-year path both end in legacyDateFormat,
        // so they give the same text there.
        if (Build.VERSION.SDK_INT >= 24) {
            return CalendarDates.dateFormat(locale).format(new Date(timeInMillis));
        }
        return CalendarDates.legacyDateFormat(locale).format(new Date(timeInMillis));
    }

    public static String formatFullDate(long timeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isSameYear(timeInMillis)) {
            return formatDate(timeInMillis);
        }
        return formatYearMonth(timeInMillis);
    }

    public static String getYearDescription(Context context, int year) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Calendar field 1 is Calendar.YEAR. The current-year template is used only when the given
        // year equals today's year.
        int currentYear = CalendarDates.todayCalendar().get(1);
        if (currentYear == year) {
            return String.format(
                    context.getString(PickerStrings.mtrl_picker_navigate_to_current_year_description), year);
        }
        return String.format(context.getString(PickerStrings.mtrl_picker_navigate_to_year_description), year);
    }

    public static String formatDayOfWeek(long timeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (Build.VERSION.SDK_INT >= 24) {
            return CalendarDates.yearFormat(Locale.getDefault()).format(new Date(timeInMillis));
        } else {
            // Before API 24 the text comes from DateUtils, in UTC, with flags that show the year
            // and leave out the day of the month.
            return DateUtils.formatDateTime(
                    null, timeInMillis, DateUtils.FORMAT_UTC | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        }
    }

    public static String formatYearMonth(long timeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return formatMonthLocale(timeInMillis, Locale.getDefault());
    }

    public static String formatMonthLocale(long timeInMillis, Locale locale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (Build.VERSION.SDK_INT >= 24) {
            return CalendarDates.dateWithYearFormat(locale).format(new Date(timeInMillis));
        }
        return CalendarDates.legacyDateFormat(locale).format(new Date(timeInMillis));
    }

    private static boolean isSameYear(long timeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Calendar currentCalendar = CalendarDates.todayCalendar();
        // The given time is set on a calendar from emptyCalendar, and its YEAR is compared with
        // today's. For example, a time in the previous year returns false, which sends
        // formatFullDate to the with-year format.
        Calendar timeCalendar = CalendarDates.emptyCalendar();
        timeCalendar.setTimeInMillis(timeInMillis);
        return currentCalendar.get(1) == timeCalendar.get(1);
    }

    @O20OptimizationData
    public long adjustedLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float adjustedFloat(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
