/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

/**
 * 自定义 Exception
 */
public final class ReportException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReportException(String message) {
        super(message);
    }
}
