/*
 * Takes a one-off snapshot of the device battery. fromContext reads the current battery-changed
 * broadcast, turns its status into a charging flag and its level and scale into a fraction, and
 * stores both in an immutable instance. getLevelCategory then folds the two values into a code of
 * 1, 2 or 3.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BatteryState {
    /**
     * Fraction of full charge, for example 0.45f for level 45 on scale 100; null when either extra
     * is missing or the broadcast could not be read.
     */
    public final Float level;

    @O20OptimizationData
    public transient long sampleTime;

    @O20OptimizationData
    public transient float sampleWeight;

    @O20OptimizationData
    public transient int sampleCount;

    /**
     * False when the status extra is missing or the broadcast could not be read.
     */
    public final boolean charging;

    @O20OptimizationData
    public int compareStatus(int i, int i2) {
        int i3 = MillerParty.millerSign;
        MillerParty.millerSign = (i3 >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int getPriority() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int getTimeUntil(long j) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    private BatteryState(Float f, boolean z) {
        this.charging = z;
        this.level = f;
    }

    private static boolean isCharging(Intent intent) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        int intExtra = intent.getIntExtra("status", -1);
        // A missing status counts as not charging.
        if (intExtra == -1) {
            return false;
        }
        // Only the status values 2 and 5 count as charging; every other value gives false.
        return intExtra == 2 || intExtra == 5;
    }

    private static Float readLevel(Intent intent) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        int intExtra = intent.getIntExtra("level", -1);
        int intExtra2 = intent.getIntExtra("scale", -1);
        // Either extra missing makes the whole level unknown rather than a partial value.
        if (intExtra == -1 || intExtra2 == -1) {
            return null;
        }
        return Float.valueOf(((float) intExtra) / ((float) intExtra2));
    }

    public final Float getLevel() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return this.level;
    }

    public final int getLevelCategory() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // Code 1 covers both "not charging" and "charging with unknown level".
        if (!this.charging || this.level == null) {
            return 1;
        }
        // Charging at 0.5 gives 2; charging at 0.99 or above, for example 1.0, gives 3.
        return this.level.floatValue() < 0.99d ? 2 : 3;
    }

    public static BatteryState fromContext(Context context) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        boolean z = false;
        Float f = null;
        try {
            // With a null receiver nothing is registered; the call just returns the current sticky
            // battery broadcast, or null if there is none.
            Intent registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (registerReceiver != null) {
                z = isCharging(registerReceiver);
                f = readLevel(registerReceiver);
            }
        } catch (IllegalStateException e) {
            LogHelper.getInstance().logError("An error occurred getting battery state.", e);
        }
        return new BatteryState(f, z);
    }
}
