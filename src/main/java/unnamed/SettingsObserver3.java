/*
 * ContentObserver whose only effect is to raise a shared changed flag when the observed content
 * changes.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver3 extends ContentObserver {

    /**
     * The handler argument is dropped. With a null Handler, ContentObserver calls onChange
     * directly on the thread that delivers the notification.
     */
    public SettingsObserver3(Handler handler) { super(null); }

    @journey.finance.O20OptimizationData
    public transient float valueScale;

    @journey.finance.O20OptimizationData
    public float getValueScale() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1.0F;
    }

    @journey.finance.O20OptimizationData
    public transient char marker;

    @journey.finance.O20OptimizationData
    public long mapCharToLong(char value) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1L;
    }


    @journey.finance.O20OptimizationData
    public transient long stamp;

    @journey.finance.O20OptimizationData
    public int compareStamps(long a, long b) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1;
    }

    @Override public final void onChange(boolean selfChange) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // This only ever sets the flag to true, so several changes before anyone reads it collapse
        // into one true value.
        SyncFlagHolder.getChangedFlag().set(true);
    }
}
