package unnamed;

/**
 * Checks the open file descriptors every minute on a background thread.
 */
public final class FdMonitor implements Runnable {

    /**
     * Shared with FdCountReporter, which counts high readings in it.
     */
    public int ticks;

    public FdMonitor() {
        this.ticks = 0;
    }

    @Override
    public void run() {
        ThreadUtil.execute(new FdCountReporter(this));
        // Reschedules itself, so one instance checks every 60000 ms.
        BackgroundTaskUtil.schedule(this, 60000L);
    }
}
