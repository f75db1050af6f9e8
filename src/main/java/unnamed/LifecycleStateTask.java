/*
 * Runnable that brings a LifecycleCallback up to the stage its host has reached by calling its
 * callbacks in a fixed order. It calls i first with the saved bundle, then m, k, n and j as the
 * host state reaches 2, 3, 4 and 5.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LifecycleStateTask implements Runnable {
    /**
     * Key under which this callback's saved state is looked up in the host's saved bundle.
     */
    public final String bundleKey;
    public final LifecycleHost owner;
    public final LifecycleCallback lifecycle;

    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient float ratio;

    public LifecycleStateTask(LifecycleHost owner, LifecycleCallback lifecycleCallback, String str) {
        this.owner = owner;
        this.lifecycle = lifecycleCallback;
        this.bundleKey = str;
    }

    @O20OptimizationData
    public int indexOfMarker(char c) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long elapsedTime() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long clampRange(long j, long j2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @Override
    public final void run() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        LifecycleHost owner = this.owner;
        int state = LifecycleHost.getState(owner);
        LifecycleCallback lifecycleCallback = this.lifecycle;
        // State 0 or below calls nothing; state 3, for example, calls i, m and k in that order.
        if (state > 0) {
            Bundle bundle = null;
            // Without saved host state, i receives null.
            if (LifecycleHost.getSavedState(owner) != null) {
                bundle = LifecycleHost.getSavedState(owner).getBundle(this.bundleKey);
            }
            lifecycleCallback.i(bundle);
        }
        // The state is read again before each step, so a change made by an earlier callback
        // decides which later ones run.
        if (LifecycleHost.getState(owner) >= 2) {
            lifecycleCallback.m();
        }
        if (LifecycleHost.getState(owner) >= 3) {
            lifecycleCallback.k();
        }
        if (LifecycleHost.getState(owner) >= 4) {
            lifecycleCallback.n();
        }
        if (LifecycleHost.getState(owner) >= 5) {
            lifecycleCallback.j();
        }
    }
}
