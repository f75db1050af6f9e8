/*
 * A client that passes its super constructor a message forbidding connectionless callers, and
 * forwards enqueueRequest, executeRequest, getContext and getLooper unchanged to the ApiDelegate
 * given at construction. Each forwarding method first rescales the shared MillerParty.millerSign,
 * then returns whatever the delegate returns.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.content.Context;
import android.os.Looper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class UnsupportedConnectionlessException extends UnsupportedOperationClient {

  /**
   * The target of each forwarded call. NotOnlyInitialized allows it to be a delegate whose
   * construction is still under way.
   */
  @NotOnlyInitialized
  public final ApiDelegate delegate;
  public UnsupportedConnectionlessException(ApiDelegate delegate) {
    super(
      "Method is not supported by connectionless client. APIs supporting connectionless client "
          + "must not call this method.");

    this.delegate = delegate;
  }

  @O20OptimizationData
public transient float padFloat;
  @O20OptimizationData
public transient char padChar;
  @O20OptimizationData
public transient long padLong;

@O20OptimizationData
public void stubPair(float first, float second) {
    // Rescales millerSign and returns nothing, so 16 becomes 2 and then 4.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
}

  @Override
  public final <A extends ApiCore.ApiOptions, R extends Result,
          T extends com.google.android.gms.common.api.internal.a<R, A>> T enqueueRequest(T t) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The delegate's result goes back to the caller typed as the same T the caller passed in.
    return delegate.enqueueRequest(t);
  }

@O20OptimizationData
public float floatStub() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
}

  @Override
  public final <A extends ApiCore.ApiOptions, T extends com.google.android.gms.common.api.internal.a<? extends Result,
          A>> T executeRequest(T t) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return delegate.executeRequest(t);
  }

  @Override
  public final Context getContext() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return delegate.getContext();
  }

@O20OptimizationData
public void stubLong(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
}

  @Override
  public final Looper getLooper() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return delegate.getLooper();
  }
}
