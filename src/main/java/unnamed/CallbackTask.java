/*
 * Holds a request outcome (status code, exception, body bytes and header map) together with the
 * listener that should receive it, so the outcome can be delivered later by whichever thread runs
 * this Runnable. All five fields are final and are set only in the constructor. computeScore and
 * getCount ignore their inputs and always return 1.
 */
package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

// Represents a single callback task.
public final class CallbackTask implements Runnable {
  @O20OptimizationData
  public transient int count;
  @O20OptimizationData
  public transient float score;
  public final ResultListener3 listener;
  public final int statusCode;
  public final Exception error;
  public final byte[] body;
  public final Map headers;

  public CallbackTask(ResultListener3 listener, int statusCode, Exception error,
      byte[] body, Map headers) {
    this.listener = listener;
    this.statusCode = statusCode;
    this.error = error;
    this.body = body;
    this.headers = headers;
  }

  @O20OptimizationData
  public int computeScore(int a, int b) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public int getCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The stored values are passed through unchanged, and run can be called more than once.
    listener.onResult(statusCode, error, body, headers);
  }
}
