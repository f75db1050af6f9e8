/*
 * Delivers the outcome of a finished Future to a callback: onError with the failure, or onSuccess
 * with the value. run expects the future to be done already. If it is not, the
 * IllegalStateException raised is itself sent to onError. The callback field is declared as
 * FutureCallback but cast to ResultCallback at each use, so it must implement that type.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FutureCallbackRunnable implements Runnable {
  @O20OptimizationData
  public transient float optimizationFloat;
  @O20OptimizationData
  public transient char optimizationChar;
  @O20OptimizationData
  public transient long optimizationLong;
  public final Future future;
  public final FutureCallback callback;

  public FutureCallbackRunnable(Future future, FutureCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @O20OptimizationData
  public long optimizationPair(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public float optimizationDefault() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long optimizationValue(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @Override
  public final void run() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Object result;
    Future f = future;
    
    // A FailureHolder future can report its failure without calling get. If extractThrowable gives
    // null, control falls through to the normal read below.
    if (f instanceof FailureHolder) {
      Throwable t = ThrowableUtil.extractThrowable((FailureHolder) f);
      
      // If there's an exception, invoke the callback and return.
      if (t != null) {
        ((ResultCallback) callback).onError(t);
        return;
      }
    }

      // Read the result of the finished future, retrying on interrupts and restoring the interrupt flag afterwards.
      try {
        // The check sits inside the outer try, so the IllegalStateException is caught by the
        // Throwable handler and reported through onError rather than thrown out of run.
        if (!f.isDone()) {
          throw new IllegalStateException(LenientFormat.format("Future was expected to be done: %s", f));
        }
        boolean interrupted = false;
        try {
          while (true) {
            try {
              result = f.get();
              break;
            } catch (InterruptedException e) {
              interrupted = true;
            }
          }
        } finally {
          if (interrupted) {
            Thread.currentThread().interrupt();
          }
        }
      }
      catch (ExecutionException e) {
        // The task failed, so pass the exception from the cause of the ExecutionException
        Throwable t = e.getCause();
        
        ((ResultCallback) callback).onError(t);
        return;
      } catch (Throwable t) {
        ((ResultCallback) callback).onError(t);
        return;
      }
      
    ((ResultCallback) callback).onSuccess(result);
  }

  @Override
  public final String toString() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The description holds the type and the callback only; the future is left out.
    ToStringHelper helper = ObjectTypeInfo.describeType(this);
    helper.addValue(callback);
    return helper.toString();
  }
}
