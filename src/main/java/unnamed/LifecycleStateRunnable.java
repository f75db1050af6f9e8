/*
 * Replays a LifecycleCallback's lifecycle steps up to the host's current state. run() reads the
 * state through LifecycleHost's static accessors and calls i, m, k, n and j in that order, each
 * behind a higher threshold, so a callback added late catches up step by step.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleStateRunnable implements Runnable {

    public final LifecycleCallback callback;
    public final String key;
    public final LifecycleHost owner;

    public LifecycleStateRunnable(LifecycleHost owner, LifecycleCallback callback, String str) {
        this.owner = owner;
        this.callback = callback;
        this.key = str;
    }

    @Override
    public final void run() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        // The state is read again before each step. For example, state 3 runs i, m and k but not n
        // or j. The Bundle given to i is the one saved under key, or null when the host has no
        // saved states.
        if (LifecycleHost.getState(owner) > 0) {
            Bundle bundle = null;
            if (LifecycleHost.getSavedStates(owner) != null) {
                bundle = LifecycleHost.getSavedStates(owner).getBundle(key);
            }
            callback.i(bundle);
        }
        if (LifecycleHost.getState(owner) >= 2) {
            callback.m();
        }
        if (LifecycleHost.getState(owner) >= 3) {
            callback.k();
        }
        if (LifecycleHost.getState(owner) >= 4) {
            callback.n();
        }
        if (LifecycleHost.getState(owner) >= 5) {
            callback.j();
        }
    }
}
