/*
 * Runs a Task3 synchronously on the calling thread and returns a TaskFuture tied to a
 * PendingFuture, which is what the task receives. The two objects point at each other before
 * execute runs, so the task can complete the future through the pending object.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Task executor. */
public final class TaskLauncher {
  @O20OptimizationData
  public transient float spareFloat;
  @O20OptimizationData
  public transient char spareChar;
  @O20OptimizationData
  public transient long spareLong;

  public static Future2 launch(Task3 task) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    PendingFuture pendingTask = new PendingFuture();
    TaskFuture future = new TaskFuture(pendingTask);
    pendingTask.future = future;
    // The tag holds the task's class while execute runs and keeps that value if execute throws.
    // Otherwise it is replaced by what execute returns.
    pendingTask.tag = task.getClass();
    try {
      pendingTask.tag = task.execute(pendingTask);
    } catch (Exception e) {
      // The exception is stored in the future rather than rethrown, so callers see it only through
      // the returned future.
      future.setException(e);
    }
    return future;
  }

  @O20OptimizationData
  public long constantLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void noOpChar(char c) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float floatFromLongs(long l, long l1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
