/*
 * Checked exception that carries a message and, optionally, the exception that caused it.
 */
package unnamed;

public final class ShareException extends Exception {

    public ShareException(String message) {
        super(message);
    }
    public ShareException(String message, Exception cause) {
        super(message, cause);
    }

}
