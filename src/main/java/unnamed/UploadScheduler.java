package unnamed;

/** Schedules uploads and runs the pending ones. */
public interface UploadScheduler {
    static Object runPending(UploadScheduler scheduler) {
        return scheduler.runPending();
    }

    Object runPending();
}
