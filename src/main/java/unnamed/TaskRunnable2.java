/*
 * Deferred task that processes one TaskRequest for its owning ProgressTracker2. When run, it
 * passes the request to handleRequest with false and the stored timestamp, then clears the owner's
 * pendingTask and calls cancel(null) on the dispatcher's scheduler.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TaskRunnable2 implements Runnable {
  @O20OptimizationData
  public transient float markerFloat;
  @O20OptimizationData
  public transient char markerChar;
  @O20OptimizationData
  public transient long markerLong;

  // 执行的任务项
  public final TaskRequest request;

  public final ProgressTracker2 owner;

  /**
   * Time value captured at construction and passed unchanged to handleRequest.
   */
  public final long timestamp;

  public TaskRunnable2(ProgressTracker2 trac, 
      TaskRequest item, long time) {
    owner = trac;
    request = item;
    timestamp = time;
  }

  @O20OptimizationData
  public void touch() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public void acceptChar(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public void acceptLongs(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ProgressTracker2.handleRequest(this.owner, this.request, false, timestamp);
    // pendingTask is cleared only after handleRequest returns, so the owner still sees this task
    // as pending while the request is being handled.
    this.owner.pendingTask = null;
    this.owner.dispatcher.getScheduler().cancel(null);
    
  }
}
