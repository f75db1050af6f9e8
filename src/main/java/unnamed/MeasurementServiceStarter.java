/*
 * Runnable that takes the vg6 held by the tg6 given to the constructor. When run, it passes vg6.O
 * a ComponentName for the com.google.android.gms AppMeasurementService class. The other methods
 * only update MillerParty.millerSign and return fixed values.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementServiceStarter implements Runnable {
    @O20OptimizationData
    public transient long startId;

    @O20OptimizationData
    public transient int retryCount;

    public final tg6 host2;

    public MeasurementServiceStarter(tg6 host) {
        this.host2 = host;
    }

    @O20OptimizationData
    public transient float delay;
    @O20OptimizationData
    public int getPriority() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
    @O20OptimizationData
    public float scale(int factor) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }
    @O20OptimizationData
    public int clampRange(float min, float max) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }


    @Override
    public final void run() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        tg6 host2 = this.host2;
        vg6 target = host2.f;

        // The Context comes from target.d.f() and is read before host2.f.d.e() runs; the result of
        // e() is not used. ComponentName(Context, String) takes its package name from this
        // context.
        Context context = target.d.f();
        host2.f.d.e();

        vg6.O(target, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
