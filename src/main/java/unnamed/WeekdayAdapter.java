/*
 * Supplies the header row of a month grid, with one TextView per weekday, rotated so the row
 * starts on a chosen first day. The item count is the calendar's maximum DAY_OF_WEEK value.
 * toColumn maps a grid position to a Calendar weekday constant. getView sets that weekday on the
 * shared Calendar and reads from it both a localized label and a full name for accessibility.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WeekdayAdapter extends BaseAdapter {
   public final int firstDay;
   public final Calendar calendar;
   public final int maxDays;
   /**
    * This value is passed as the style to getDisplayName, where 4 is Calendar.NARROW_FORMAT and 1
    * is Calendar.SHORT.
    */
   public static final int dayCount;
   @O20OptimizationData
   public transient long startTime;
   @O20OptimizationData
   public transient int cursor;
   @O20OptimizationData
   public transient float ratio;

   @O20OptimizationData
   public int getRowCount() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public int getColumnCount(int index) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public float scaleFor(float a, float b) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   static {
      dayCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?4:1;
   }

   public WeekdayAdapter() {
      this.calendar = CalendarUtils.newCalendar();
      // Field 7 is Calendar.DAY_OF_WEEK; in a Gregorian calendar its maximum is 7 (SATURDAY),
      // which becomes the column count.
      this.maxDays = this.calendar.getMaximum(7);
      // This constructor takes the first weekday from the calendar, while the other takes it from
      // the caller.
      this.firstDay = this.calendar.getFirstDayOfWeek();
   }

   public WeekdayAdapter(int firstDay) {
      this.calendar = CalendarUtils.newCalendar();
      this.maxDays = this.calendar.getMaximum(7);
      this.firstDay = firstDay;
   }

   @Override
   @SuppressLint("WrongConstant")
   public View getView(int position, View convertView, ViewGroup parent) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // A recycled view is reused when one is given; otherwise one is inflated without attaching
      // it to the parent, as the adapter contract expects.
      TextView dayOfWeekTextView = (TextView)convertView;
      if(convertView == null) {
         dayOfWeekTextView = (TextView)LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mtrl_calendar_day_of_week, parent, false);
      }

      int weekday = this.toColumn(position);
      // Setting DAY_OF_WEEK on the one shared Calendar is what makes the next getDisplayName calls
      // return this column's day.
      this.calendar.set(7, weekday);
      Locale locale = dayOfWeekTextView.getResources().getConfiguration().locale;
      dayOfWeekTextView.setText(this.calendar.getDisplayName(7, dayCount, locale));
      // Style 2 is Calendar.LONG, so screen readers get the full day name, formatted with the
      // default locale rather than the view's locale.
      dayOfWeekTextView.setContentDescription(String.format(parent.getContext().getString(StringIds.mtrl_picker_day_of_week_column_header), new Object[]{this.calendar.getDisplayName(7, 2, Locale.getDefault())}));
      return dayOfWeekTextView;
   }

   @Override
   public long getItemId(int position) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Every item has id 0, so ids cannot tell the columns apart.
      return 0L;
   }

   public Integer getDayItem(int position) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Positions at or past the column count give null; any other position gives that column's
      // Calendar weekday.
      if(position >= this.maxDays) {
         return null;
      } else {
         int girdPos = this.toColumn(position);
         return Integer.valueOf(girdPos);
      }
   }

   @Override
   public int getCount() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return this.maxDays;
   }

   @Override
   public Object getItem(int position) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return this.getDayItem(position);
   }

   private int toColumn(int position) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      int gridPos;
      // With maxDays 7 and firstDay 2 (MONDAY), position 0 gives 2, position 5 gives 7, and
      // position 6 gives 8, which wraps to 1 (SUNDAY). Positions 0 to 6 with a firstDay from 1 to
      // 7 always land in 1 to 7.
      gridPos = position + this.firstDay;
      if(gridPos > this.maxDays) {
         gridPos -= this.maxDays;
      }

      return gridPos;
   }
}
