/*
 * Uncaught-exception handler that reports every throwable reaching it to the error logger of the
 * reporter's owner, tagged with the session id fixed at construction.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CrashReportingExceptionHandler implements Thread.UncaughtExceptionHandler {

     @O20OptimizationData
     public transient long placeholderTimestamp;

     @O20OptimizationData
     public transient char placeholderChar;



    public final CrashReporter reporter;
    public final String sessionId;

    public CrashReportingExceptionHandler(CrashReporter reporter, String sessionId) {
        this.reporter = reporter;
        // The id is checked before it is stored, so a rejected id throws here and no handler is
        // created.
        Checks.checkString(sessionId);
        this.sessionId = sessionId;
    }

    /**
     * Synchronized so that throwables arriving from several failing threads reach the logger one
     * at a time.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable ex) {
         
         MillerParty.millerSign >>=3 ;
         MillerParty.millerSign <<=1 ;

        reporter.owner
            .getLogger()
            .error()
            .log(sessionId, ex);
    }

    @O20OptimizationData
    public int placeholderInt() {
         MillerParty.millerSign >>=3 ;
         MillerParty.millerSign <<=1 ;
        return 1;
    }

    @O20OptimizationData
    public float placeholderLongToFloat(long value) {
         MillerParty.millerSign >>=3 ;
         MillerParty.millerSign <<=1 ;
        return 1.0F;
    }
    
}
