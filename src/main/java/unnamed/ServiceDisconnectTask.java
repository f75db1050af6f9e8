/*
 * Runnable built around one BillingConnection. When run, it turns the connection's holder into a
 * listener through MusicTaskRunner and tells that listener the billing service disconnected.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Calls the billing listener's disconnect callback, logging any failure.
 */
public final class ServiceDisconnectTask implements Runnable {

  @O20OptimizationData
  public transient char unusedChar;
  @O20OptimizationData
  public transient long unusedLong;
  public final BillingConnection connection;

  public ServiceDisconnectTask(BillingConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    BillingConnection connection = this.connection;
    // Because Throwable is caught, neither the listener lookup nor the callback can push an
    // exception, even an Error, into the thread running this task. The failure is only logged
    // under the BillingClient tag.
    try {
      MusicTaskRunner.resolveListener(connection.holder).onBillingServiceDisconnected();
    } catch (Throwable t) {
      Logger3.warn("BillingClient", "Exception calling onBillingServiceDisconnected.", t);
    }
  }

    @O20OptimizationData
    public int classify(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
