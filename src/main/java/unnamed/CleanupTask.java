/*
 * Runnable that takes the owner's lock object from Scheduler2.getLock, then cancels the owner's
 * current task, or does nothing if getTask returns null.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Cancels the owner's current task while holding the owner's lock.
 */
public final class CleanupTask implements Runnable {

  public final Scheduler2 owner;
  @O20OptimizationData public transient long ticks;
  @O20OptimizationData public transient float ratio;
  @O20OptimizationData public transient int level;

  public CleanupTask(Scheduler2 owner) {
    this.owner = owner;
  }

  @O20OptimizationData
  public float getRatio() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public void setLevel(int level) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int compare(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Holding the lock makes the null check and the cancel one step with respect to other code
    // that synchronizes on the same object, so such code cannot clear or swap the task between
    // them.
    synchronized (Scheduler2.getLock(owner)) {
      Scheduler2 owner1 = owner;
      // getTask is called twice; the lock keeps both calls seeing the same task as long as writers
      // also hold it.
      if (Scheduler2.getTask(owner1) != null) {
        Scheduler2.getTask(owner1).cancel();
      }
    }
  }
}
