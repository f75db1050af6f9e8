package unnamed;

/**
 * One task of a {@link TaskQueue}: the queue starts it when canStart() allows, and the task tells
 * its listener when it completes or stops.
 */
public abstract class QueueTask {
    public TaskListener listener;

    public void setListener(TaskListener listener) {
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
