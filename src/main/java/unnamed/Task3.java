/*
 * Continuation callback that turns a PendingFuture into a result and may throw any Exception.
 */
package unnamed;

public interface Task3 {
    Object then(PendingFuture future) throws Exception;
}
