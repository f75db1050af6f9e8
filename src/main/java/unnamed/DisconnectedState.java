/*
 * Handles ApiCallbacks for a ConnectionManager while it is neither connected nor connecting.
 * Opening a connection hands control back to the owner, which switches to its connecting state.
 * Calls given to addToPending are queued on the owner's apiClient for later, while enqueue rejects
 * them with IllegalStateException. Disconnecting shuts down each client the owner holds and resets
 * the session set, and the connection callbacks are ignored. Each method first rescales the shared
 * MillerParty.millerSign.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.Collections;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * The state that an ConnectionManager is in when it is not connected and is not progress to
 * connect.
 */
public final class DisconnectedState implements
    ApiCallbacks {

  /**
   * The manager whose state this object stands for; disconnect and addToPending read it, and
   * onConnectionOpened calls it. NotOnlyInitialized lets it refer to a manager whose construction
   * is not yet finished.
   */
  @NotOnlyInitialized public final ConnectionManager owner;

  public DisconnectedState(ConnectionManager manager) {
    this.owner = manager;
  }

  @O20OptimizationData
public transient char padChar;
  @O20OptimizationData
public transient long padLong;

@Override
  public final void onConnectionOpened() {
    // Right shift by 3, then left shift by 1, as in each method here, so 12 becomes 1 and then 2.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    owner.switchToConnectingState();
  }

@O20OptimizationData
public float floatStub(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
}

  @Override
  public final void disconnect() {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  // The cast assumes every value in owner.clients is a ServiceClient, and each one is disconnected
  // before the session set is reset.
  for(ApiCore.ServiceClient client : (Collection<ApiCore.ServiceClient>) owner.clients.values()) {
  client.disconnect();
  }

  // Uses the shared immutable empty set, so any later attempt to add to this set throws instead of
  // growing it.
  owner.apiClient.sessionSet = Collections.emptySet();
  }

@O20OptimizationData
public float floatStubForPair(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
}

  @Override
  public final com.google.android.gms.common.api.internal.a addToPending(
      com.google.android.gms.common.api.internal.a apiMethodImplementation) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The call is queued rather than run because no connection exists, and the same object goes
    // back to the caller.
    owner.apiClient.pendingCalls.add(apiMethodImplementation);
    return apiMethodImplementation;
  }

  @Override
  public final boolean isConnected() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return false;
  }

  @Override
  public final com.google.android.gms.common.api.internal.a enqueue(
      com.google.android.gms.common.api.internal.a t) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    throw new IllegalStateException("GoogleApiClient is not connected yet.");
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Do nothing. We are already disconnected.
  }

  @Override
  public final void onConnectionFailed(
      ConnectionResult result, ApiCore api, boolean allowCrossActivity) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Do nothing. We are already disconnected.
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Do nothing. We are already disconnected.
  }
}
