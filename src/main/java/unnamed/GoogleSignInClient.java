/*
 * Wraps a Google sign-in API client whose sign-in and access revocation both depend on a lazily
 * computed, process-wide availability state. resolveAvailability runs its checks only while
 * availabilityState is 1, caches the outcome in that static field and returns the cached value on
 * later calls. signIn and revokeAccess pass true to SignInOperations only when that state is 3 and
 * wrap the returned result as a Task<Void>.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.dynamite.DynamiteModule;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GoogleSignInClient extends GoogleApi<GoogleSignInOptions> {
    // 1 = not yet resolved; otherwise 2, 3 (fallback module in use) or 4.
    public static int availabilityState = 1;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    static {
        // Builds a SignInClientState once, when the class loads; the instance is not kept.
        new SignInClientState(null);
    }

    public GoogleSignInClient(Context context, GoogleSignInOptions googleSignInOptions) {
        super(context, Auth.d, googleSignInOptions, new GoogleApi.Settings.Builder().d(new StatusExceptionMapper()).c());
    }

    private final synchronized int resolveAvailability() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int state = availabilityState;
        // Only while the state is still 1 are the checks run; any other value is returned as it
        // stands.
        if (state == 1) {
            Context context = i();
            GoogleApiAvailability rw = GoogleApiAvailability.s();
            int status = rw.m(context, 12451000);
            // Status 0 selects state 4 and caches it.
            if (status == 0) {
                availabilityState = 4;
                return 4;
            } else if (rw.g(context, status, null) != null || DynamiteModule.c(context, "com.google.android.gms.auth.api.fallback") == 0) {
                availabilityState = 2;
                return 2;
            } else {
                availabilityState = 3;
                return 3;
            }
        }
        return state;
    }

    @O20OptimizationData
    public float fixedFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long fixedLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public Task<Void> signIn() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return AsyncTaskHelper.toVoidTask(SignInOperations.signIn(a(), i(), resolveAvailability() == 3));
    }

    public Task<Void> revokeAccess() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return AsyncTaskHelper.toVoidTask(SignInOperations.revokeAccess(a(), i(), resolveAvailability() == 3));
    }
}
