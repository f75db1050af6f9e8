package unnamed;

/**
 * Runs the callbacks of a listener holder.
 */
public interface TaskExecutor {
}
