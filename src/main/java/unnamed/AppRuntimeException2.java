/*
 * Unchecked exception built from either a plain message or a wrapped cause.
 */
package unnamed;

public final class AppRuntimeException2 extends RuntimeException {
    public AppRuntimeException2(String message) {
        super(message);
    }

    public AppRuntimeException2(Throwable cause) {
        super(cause);
    }
}
