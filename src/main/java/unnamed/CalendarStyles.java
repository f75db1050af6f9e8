/*
 * Resolves the theme's MaterialCalendar style once and turns its attributes into ready-to-use
 * drawing styles: one CalendarItemStyle for each day and year state, plus a Paint for filling a
 * selected range. Everything is read in the constructor and kept in final fields, so picking up a
 * different Context or theme needs a new instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.datepicker.MaterialCalendar;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CalendarStyles {
    @O20OptimizationData
    public transient float scaleFactor;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle daySelectedStyle;
    public final CalendarItemStyle dayInvalidStyle;
    public final CalendarItemStyle dayTodayStyle;
    public final CalendarItemStyle yearStyle;
    public final CalendarItemStyle yearSelectedStyle;
    public final CalendarItemStyle yearTodayStyle;
    public final Paint rangeFillPaint;

    public CalendarStyles(Context context) {
        // Finds the style resource that the current theme assigns to materialCalendarStyle,
        // passing the MaterialCalendar class name to the helper along with the attribute.
        int calendarStyle = ThemeAttributes2.resolveIntOrThrow(context, ThemeAttributes.materialCalendarStyle, MaterialCalendar.class.getCanonicalName());
        // Reads the MaterialCalendar attribute set from that style resource, so each value below
        // comes from the theme's calendar style rather than from a view's own attributes.
        TypedArray a =
                context.obtainStyledAttributes(calendarStyle, Styleables.MaterialCalendar);
        // An attribute the style does not define gives resource id 0, and that 0 is passed
        // straight to CalendarItemStyle.create.
        dayStyle = CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_dayStyle, 0));
        dayInvalidStyle =
                CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_dayInvalidStyle, 0));
        daySelectedStyle =
                CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_daySelectedStyle, 0));
        dayTodayStyle = CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_dayTodayStyle, 0));
        // The fill color must be read here, before the TypedArray is recycled at the end of the
        // constructor.
        ColorStateList rangeFillColorList = ResourceColors.getColorStateList(context, a, Styleables.MaterialCalendar_rangeFillColor);
        yearStyle = CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_yearStyle, 0));
        yearSelectedStyle =
                CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_yearSelectedStyle, 0));
        yearTodayStyle =
                CalendarItemStyle.create(context, a.getResourceId(Styleables.MaterialCalendar_yearTodayStyle, 0));
        rangeFillPaint = new Paint();
        // Only the default color of the list is used, so any state-specific colors in the range
        // fill have no effect on this Paint.
        rangeFillPaint.setColor(rangeFillColorList.getDefaultColor());
        // A recycled TypedArray must not be read again, so any new attribute lookup belongs above
        // this call.
        a.recycle();
    }

    @O20OptimizationData
    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getHeight(long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getWidth(float min, float max) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
