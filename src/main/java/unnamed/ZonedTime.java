/*
 * Immutable pairing of an optional instant in epoch milliseconds with an optional time zone,
 * turned into a Calendar on demand. Either field may be null.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ZonedTime {

    /**
     * Shared instance with neither an instant nor a zone.
     */
    public static final ZonedTime EMPTY = new ZonedTime(null, null);

    
    public final TimeZone   zone;

    
    /**
     * Boxed so that null can mean no instant was given.
     */
    public final Long millis;

    @O20OptimizationData
    public transient float   ratio;

    @O20OptimizationData
    public transient int tickCount;

    private ZonedTime(Long millis, TimeZone zone) {
        this.millis = millis;
        this.zone = zone;
    }

    public static ZonedTime getEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY;
    }

    @O20OptimizationData
    public int tick(int start, int stop) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * A null zone falls back to the default zone. When millis is null, the calendar keeps the
     * current time that getInstance gave it.
     */
    public Calendar toCalendar(TimeZone timeZone) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Calendar instance;
        if (timeZone == null) {
            instance = Calendar.getInstance();
        }
        else {
            instance = Calendar.getInstance(timeZone);
        }
        final Long millis = this.millis;
        if (millis != null) {
            instance.setTimeInMillis(millis);
        }
        return instance;
    }

    /**
     * Uses the stored zone. For EMPTY, this yields the current time in the default zone.
     */
    public Calendar getCalendar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.toCalendar(this.zone);
    }
}
