/*
 * Records one analytics event on the owner's core when run. The task asks the core's event manager
 * to build the event from the stored name, error name and params, with origin "auto" and the
 * clock's wall time. It then dispatches the non-null result under the same event name. All inputs
 * except the time are fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnalyticsEventTask implements Runnable {
  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The timestamp is read when run executes, not when the task is built. getClock() is cast to
    // WallClock, so a core whose clock is another type fails here with ClassCastException.
    EventParams event = this.owner.core.getEventManager().createEvent(this.eventName,
        this.errorName, this.params, "auto", ((WallClock) this.owner.core.getClock())
            .wallClockMillis(), false, true);
    this.owner.core.dispatch(Preconditions.checkNotNull(event),
        this.eventName);
  }
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;
  public final AnalyticsHost owner;
  public final String eventName;
  public final String errorName;
  public final Bundle params;
  public AnalyticsEventTask(AnalyticsHost owner, String eventName, String errorName, Bundle params) {
    this.owner = owner;
    this.eventName = eventName;
    // The passed name is not used; the task always records "_err".
    this.errorName = "_err";
    this.params = params;
  }

  @O20OptimizationData
  public float signFloat(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public float signFloat(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
