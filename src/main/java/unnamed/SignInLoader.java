/*
 * Runs a background load that starts a sign-in on each client in a set, then blocks until the
 * started ones report back or a timeout passes, and returns null. The semaphore is the shared
 * state. releaseWaiter, the listener passed to each client, adds one permit. onStartLoading
 * empties the semaphore before forcing each new load, so permits left from an earlier run are not
 * counted.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignInLoader extends BackgroundLoader implements SignInListener {
    @O20OptimizationData
    public transient float lastScore;
    @O20OptimizationData
    public transient char lastChar;
    @O20OptimizationData
    public transient long lastKey;
    public final Semaphore waiter = new Semaphore(0);
    /**
     * Stored as given and iterated with an unchecked cast, so an element that is not a
     * SignInClient throws ClassCastException in loadInBackground.
     */
    public final Set signInChecks;

    public SignInLoader(Context context, Set clients) {
        super(context);
        this.signInChecks = clients;
    }

    @O20OptimizationData
    public int countFor(char i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long mixKeys(long baseHash, long prefixHash) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object loadInBackground() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Count the clients that started a sign-in, then wait up to 5 seconds for all of them to report back
        int i = 0;
        for (SignInClient client : (Set<SignInClient>) signInChecks) {
            if (client.startSignIn(this)) {
                i++;
            }
        }

        try {
            // The boolean result is ignored, so after a timeout the method returns just as it does
            // after success. When i is 0 the call returns at once.
            waiter.tryAcquire(i, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }

        return null;
    }

    @O20OptimizationData
    public void prepare() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void releaseWaiter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        waiter.release();
    }

    @Override
    public final void onStartLoading() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        waiter.drainPermits();
        forceLoad();
    }
}
