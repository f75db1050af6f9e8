package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CrashReporter {

    @O20OptimizationData
    public transient char ecology;

    @O20OptimizationData
    public transient long speed;

    @O20OptimizationData
    public long removeOpaque(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long fb = 1;
        return fb;
    }

    @O20OptimizationData
    public void decryptResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The tag differs from the class name, so filter logcat on CrashUtils.
     */
    private static final String TAG = "CrashUtils";

    // Only checks the arguments for null; always returns false.
    @ResultIgnorabilityUnspecified
    public static boolean reportCrash(Context context, Throwable throwable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any exception from these checks, such as a null argument, is logged and swallowed, so
        // callers never see it.
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (final Exception e) {
            Log.e(TAG, "Error adding exception to DropBox!", e);
        }
        return false;
    }

}
