package unnamed;

/** Work for the shared thread pool. */
public interface PoolTask {
    void execute();
}
