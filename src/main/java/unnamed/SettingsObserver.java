/*
 * Reacts to any observed content change by calling BooleanFlag2.invalidateAll. With a null handler
 * passed to ContentObserver, onChange runs on whatever thread delivers the notification, not on a
 * Handler's looper. The SettingsLoader argument is not passed on either.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SettingsObserver extends ContentObserver {
    @O20OptimizationData
    public transient long optLong;
    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;

    public SettingsObserver(SettingsLoader loader, Handler handler) {
        // the handler is not passed on
        super(null);
    }

    @O20OptimizationData
    public int signLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int signLevelFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long signWeight(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void onChange(boolean selfChange) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // selfChange is not checked, so changes made by this process trigger invalidateAll too.
        BooleanFlag2.invalidateAll();
    }
}
