/*
 * Abstract checked exception that records no stack trace: its fillInStackTrace override skips
 * capturing frames and returns null.
 */
package unnamed;

import miller.MillerParty;

public abstract class StacklessException extends Exception {
    public static final boolean runningUnderTest;
    public static final StackTraceElement[] EMPTY_STACK;
    static {
        // True only when the Maven Surefire test class path system property is set.
        runningUnderTest = System.getProperty("surefire.test.class.path") != null;
        StackTraceElement[] emptys = new StackTraceElement[0];
        EMPTY_STACK = emptys;
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }
}
