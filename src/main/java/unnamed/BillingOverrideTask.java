/*
 * Handles the outcome of an asynchronous call that yields an integer code. On success it asks the
 * billing manager whether that code has an override; if so, it sends the listener a result built
 * from the session id and the code. On failure it records one of two error codes depending on
 * whether the call timed out, and logs a warning. Every failure, and every success without an
 * override, ends by running the fallback runnable.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingOverrideTask implements AsyncCallback {
    public final SyncManager billing;
    public final Runnable fallback;
    public final PurchaseListener listener;
    public final int sessionId;

    @O20OptimizationData
    public transient char flag;

    @O20OptimizationData
    public transient float delay;

    @O20OptimizationData
    public transient long span;

    public BillingOverrideTask(SyncManager billingClientLifecycle, int sessionId, PurchaseListener purchasesUpdatedListener, Runnable runnable) {
        this.sessionId = sessionId;
        this.listener = purchasesUpdatedListener;
        this.fallback = runnable;
        // Only the billing manager is checked for null here; a null listener or fallback fails
        // later, when that path is first taken.
        Objects.requireNonNull(billingClientLifecycle);
        this.billing = billingClientLifecycle;
    }

    @O20OptimizationData
    public long measure(float start, float end) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1L;
    }

    @O20OptimizationData
    public long getTimestamp() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1L;
    }

    @O20OptimizationData
    public long adjust(long value) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1L;
    }

    public final void onFailure(Throwable th) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        if (th instanceof TimeoutException) {
            // Timeouts get their own error code so they can be told apart from other exceptions;
            // 28 and the trailing constant are passed through unchanged on both branches.
            SyncManager.recordError(this.billing, ErrorCode.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT, 28, com.android.billingclient.api.b.r);
            Log2.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            SyncManager.recordError(this.billing, ErrorCode.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION, 28, com.android.billingclient.api.b.r);
            Log2.warn("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        // Runs after the error is recorded and logged, whichever branch was taken.
        this.fallback.run();
    }

    public final void onSuccess(Object result) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // The cast assumes the call produced an Integer; any other type throws ClassCastException,
        // and null throws NullPointerException at intValue().
        Integer num = (Integer) result;
        int intValue = num.intValue();
        if (SyncManager.hasOverride(this.billing, intValue)) {
            // The boxed code is passed, not the unboxed intValue used for the check.
            this.listener.onResult(SyncManager.buildOverrideResult(this.billing, this.sessionId, num));
        } else {
            this.fallback.run();
        }
    }
}
