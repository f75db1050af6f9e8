package unnamed;

/**
 * One task of a {@link TaskQueue}: the queue starts it when canStart() allows, and the task tells
 * its listener when it completes or stops.
 */
public abstract class QueueTask {

    /** The queue running the task: told when it completes, stops or is taken away. */
    public interface Listener {
        void onTaskComplete(QueueTask task);

        void onTaskStopped(QueueTask task, boolean reschedule);

        void remove(QueueTask task);
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean canStart() {
        return true;
    }

    public abstract void start();

    public void cancel() {
    }

    public void stop() {
    }
}
