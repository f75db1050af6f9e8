/*
 * Defines running a zero-argument Task whose result type is also run's result.
 */
package unnamed;

public interface TaskRunner2 {
    <T> T run(Task<T> task);

    interface Task<R> {
        R execute();
    }
}
