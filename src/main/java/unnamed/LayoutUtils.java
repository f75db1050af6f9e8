/*
 * Static helpers for measuring views, converting dp to pixels and finding how many days a month
 * has. measureHeight calls measureView, which measures with an unspecified width and a large
 * AT_MOST height, then reads back the measured height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

@SuppressLint("SimpleDateFormat")
public final class LayoutUtils {
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    public static void measureView(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
    }

    public static int dpToPx(Context context, float dpValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel; 3dp at density
        // 1.5 gives 4.5 + 0.5, which casts to 5.
        return (int) (dpValue * scale + 0.5f);
    }

     /**
      * dateStr is taken as a year and month; "-01" is appended and parsed, and the last day number
      * of that month comes back as text, such as "29" for February of a leap year. When parsing
      * fails the stack trace is printed and the calendar keeps the current time, so the current
      * month's length is returned.
      */
     public static String getMonthMaxDay(String dateStr) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(dateStr + "-01"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static int measureHeight(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        measureView(v);
        return v.getMeasuredHeight();
    }

    @O20OptimizationData
    public float constantFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
