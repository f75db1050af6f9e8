/*
 * Holds the outcome of a certificate check as a success flag, an optional error message and an
 * optional cause. Instances come only from the static factories because the constructor is
 * private. successInstance returns one shared SUCCESS object, while failure, failureWithCause,
 * successWithCode and create build a new object on each call. logResult is the one reader of the
 * stored state: it writes failures to the Android debug log under a fixed tag and writes nothing
 * for successes.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class CertificateCheckResult {

    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    public final boolean succeeded;
    @Nullable
    public final String errorMessage;
    @Nullable
    public final Throwable cause;

    /**
     * successInstance hands out this single object, so its callers all share it; successWithCode
     * builds a fresh success result on each call instead.
     */
    public static final CertificateCheckResult SUCCESS = new CertificateCheckResult(true, 3, 1, null, null);

    @Deprecated
    public static CertificateCheckResult successInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return SUCCESS;
    }

    /**
     * @return A failed result with an error message.
     */
    public static CertificateCheckResult failure(String errorMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cause stays null here, so logResult writes only the message, with no stack trace.
        return new CertificateCheckResult(false, 1, 5, errorMessage, null);
    }

    /**
     * @return A failed result with an error message and original cause.
     */
    public static CertificateCheckResult failureWithCause(String errorMessage, Throwable cause) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new CertificateCheckResult(false, 1, 5, errorMessage, cause);
    }

    /**
     * @return A successful result.
     */
    public static CertificateCheckResult successWithCode(int resultCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The result has a null error message and a null cause, so getErrorMessage returns null
        // and logResult writes nothing for it.
        return new CertificateCheckResult(true, resultCode, 1, null, null);
    }

    /**
     * @return A failed result with the given codes, error message and cause.
     */
    public static CertificateCheckResult create(int resultCode, int flags, String errorMessage, @Nullable Throwable cause) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The success flag is hard-wired to false, so whatever codes are passed, the result always
        // counts as a failure and logResult will log it.
        return new CertificateCheckResult(false, resultCode, flags, errorMessage, cause);
    }

    /**
     * 证书验证结果
     *
     * @param succeeded    是否成功
     * @param resultCode   结果码
     * @param errorMessage 错误信息
     */
    private CertificateCheckResult(boolean succeeded, int resultCode, @SuppressWarnings("unused") int flags, @Nullable String errorMessage, @Nullable Throwable cause) {
        this.succeeded = succeeded;

        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    @O20OptimizationData
    public long unitLong(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * @return The error message, or null.
     */
    @Nullable
    public String getErrorMessage() {
        // Null for SUCCESS and for successWithCode results; on a failure it is whatever message
        // the factory was given.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return errorMessage;
    }

    /**
     * Logs result information.
     */
    public final void logResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final String TAG = "GoogleCertificatesRslt";
        // The tag check runs only for failures, so successes return at once, and failures are
        // written only when DEBUG logging is enabled for this tag.
        if (!succeeded && Log.isLoggable(TAG, Log.DEBUG)) {
            if (cause != null) {
                // With a cause, the three-argument Log.d also writes the throwable's stack trace
                // after the message.
                Log.d(TAG, getErrorMessage(), cause);
            } else {
                Log.d(TAG, getErrorMessage());
            }
        }
    }

}
