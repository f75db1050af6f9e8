/*
 * While holding the host's monitor, clears the host's connecting flag and then, if the service is
 * not yet bound, logs and connects it with the stored callback. Locking on host serializes this
 * with any other code that synchronizes on the same object.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConnectionTask implements Runnable {
  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    synchronized (this.host) {
      CleanupTask2.markConnecting(this.host, false);
      boolean bound = this.host.service.isBound();
      // When the service is already bound, only the flag is cleared and the callback is not passed
      // on.
      if (!bound) {
        this.host.service.client.getLogger().getInfo().info(
            "Connected to remote service");
        this.host.service.connect(this.callback);
      }
    }
  }
  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;
  public final CleanupTask2 host;
  public final IMessageService callback;
  public ConnectionTask(CleanupTask2 host, IMessageService callback) {
    this.host = host;
    this.callback = callback;
  }

  @O20OptimizationData
  public long signLong(int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long signLong(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }
}
