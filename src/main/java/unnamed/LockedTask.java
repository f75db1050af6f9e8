package unnamed;

public abstract class LockedTask implements Runnable {

  public final ApiClient owner;

  public LockedTask(ApiClient owner, TaskModel model) {
    this.owner = owner;
  }

  public abstract void runLocked();

  // Runs the task under the client's lock; runtime failures go to the client's handler.
  @Override
  public final void run() {
    ApiClient.getLock(owner).lock();
    try {
      if (!Thread.interrupted()) {
        runLocked();
      }
    } catch (RuntimeException e) {
      ApiClient.getCallbackHandler(owner).handleException(e);
    } finally {
      ApiClient.getLock(owner).unlock();
    }
  }

}
