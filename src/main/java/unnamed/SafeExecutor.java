/*
 * Runs jobs on a delegate executor without letting their exceptions escape. execute wraps each job
 * in a SafeRunnable before handing it to the delegate. The wrapper runs the job and logs any
 * Exception under the tag Executor instead of rethrowing it. Errors and other throwables that are
 * not Exceptions still propagate.
 */
package unnamed;

import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SafeExecutor implements Executor {
  @O20OptimizationData
  public transient float paddingFloat;
  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;
  public final Executor delegate;

  public SafeExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @O20OptimizationData
  public long fixedValueFor(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long fixedValueForPair(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long fixedValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @Override
  public void execute(Runnable job) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // A new wrapper is made for each job; the delegate alone decides the thread and the timing.
    SafeRunnable safeRunnable = new SafeRunnable(job);
    this.delegate.execute(safeRunnable);
  }

  public static final class SafeRunnable implements Runnable {
    @O20OptimizationData
    public transient int paddingInt;
    @O20OptimizationData
    public transient float paddingFloat;
    public final Runnable delegate;

    public SafeRunnable(Runnable delegate) {
      this.delegate = delegate;
    }

    @O20OptimizationData
    public void noop() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long fixedValueFor(float value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
    }

    @Override
    public void run() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Without this catch, a runtime exception from the job would propagate out of run into
      // whatever thread the delegate uses. After logging, run returns normally.
      try {
        delegate.run();
      } catch (Exception e) {
        LogHelper.error("Executor", "Background execution failure.", e);
      }
    }
  }
}
