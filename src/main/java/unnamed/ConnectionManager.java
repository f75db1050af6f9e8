/*
 * Routes connection calls through a swappable state object. The manager starts in a disconnected
 * state, moves to a connecting state built as ApiClient, and then to a connected state built as
 * ManagerConnectionCallbacks. Connection callbacks and state switches run under the shared lock,
 * and each switch begins the new state and wakes threads waiting on stateChanged. connect,
 * enqueue, execute, disconnect and isConnected read the volatile state without taking the lock.
 * Results and failures are posted to the handler's looper as messages 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionManager implements ConnectionController, ConnectionListener2 {
   @O20OptimizationData
   public transient char charValue;
   @O20OptimizationData
   public transient long longValue;
   public int stateCode;
   /**
    * Cleared only when a disconnect request reports that it took effect.
    */
   public final HashMap connectionResults = new HashMap<>();
   public final Context context;
   public final Lock lock;
   public final ApiAvailability availability;
   public final Map clients;
   public final ConnectionSettings settings;
   public final Map apiMap;
   public final ApiCore.ClientBuilder clientBuilder;
   /**
    * Notified before the connected state is installed.
    */
   public final ManagerState managerState;
   public final ConnectionListener connectionListener;
   public final ClientHandler handler;
   /**
    * Created from lock, so waiters must hold that lock. It is signalled after every state switch.
    */
   public final Condition stateChanged;
   /**
    * Volatile, so unlocked readers such as connect and isConnected see the latest state assigned
    * under the lock.
    */
   @NotOnlyInitialized
   public volatile ApiCallbacks state;

   public ConnectionManager(Context context, ManagerState managerState, Lock lock, Looper looper, ApiAvailability availability, Map clients, ConnectionSettings settings, Map apiMap, ApiCore.ClientBuilder clientBuilder, ArrayList callbacks, ConnectionListener connectionListener) {
      this.context = context;
      this.lock = lock;
      this.availability = availability;
      this.clients = clients;
      this.settings = settings;
      this.apiMap = apiMap;
      this.clientBuilder = clientBuilder;
      this.managerState = managerState;
      this.connectionListener = connectionListener;
      int size = callbacks.size();

      // handler, stateChanged and state are still null while these attach calls run.
      for (int index = 0; index < size; index++) {
         ((ManagedCallbacks) callbacks.get(index)).attach(this);
      }

      this.handler = new ClientHandler(this, looper);
      this.stateChanged = lock.newCondition();
      // The starting state is disconnected, and begin is not called on it here, unlike in the
      // switch methods.
      this.state = new DisconnectedState(this);
   }

   public static ApiCallbacks getState(ConnectionManager manager) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return manager.state;
   }

   public static Lock getLock(ConnectionManager manager) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return manager.lock;
   }

   @Override
   public final void onApiConnectionFailed(ConnectionResult result, ApiCore api, boolean optional) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();
      try {
         this.state.onApiConnectionFailed(result, api, optional);
      } finally {
         this.lock.unlock();
      }
   }

   @O20OptimizationData
   public float signFactor() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public long signStamp(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @Override
   public final void onConnected(Bundle bundle) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();

      try {
         this.state.onConnected(bundle);
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public final void connect() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.state.connect();
   }

   @Override
   public final com.google.android.gms.common.api.internal.a enqueue(com.google.android.gms.common.api.internal.a call) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      call.m();
      this.state.enqueue(call);
      return call;
   }

   @Override
   public final boolean isConnected() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The manager counts as connected exactly when the current state is a
      // ManagerConnectionCallbacks instance.
      return this.state instanceof ManagerConnectionCallbacks;
   }

   @Override
   public final boolean maybeSignIn(SignInListener signInListener) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return false;
   }

   @Override
   public final com.google.android.gms.common.api.internal.a execute(com.google.android.gms.common.api.internal.a call) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      call.m();
      return this.state.execute(call);
   }

   @Override
   public final void maybeSignOut() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @Override
   public final void disconnect() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Recorded connection results are dropped only when the state reports that the disconnect
      // took effect.
      if (this.state.disconnect()) {
         this.connectionResults.clear();
      }

   }

   @Override
   public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      writer.append(prefix).append("mState=").println(this.state);
      Iterator iterator = this.apiMap.keySet().iterator();
      while (iterator.hasNext()) {
         String prefixCopy = String.valueOf(prefix);
         ApiCore api = (ApiCore) iterator.next();
         writer.append(prefix).append(api.getName()).println(":");
         Checks.checkNotNull((ApiCore.Client) this.clients.get(api.getClientKey())).dump(prefixCopy.concat("  "), descriptor, writer, args);
      }
   }

   public final void switchToConnectedState() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();
      try {
         // managerState is told before the new state is assigned and begun, all inside the same
         // lock.
         this.managerState.onConnectedState();
         this.state = new ManagerConnectionCallbacks(this);
         this.state.begin();
         this.stateChanged.signalAll();
      } finally {
         this.lock.unlock();
      }

   }

   public final void switchToConnectingState() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();

      try {
         // The connecting state receives the settings, api map, availability, builder, lock and
         // context this manager was built with.
         this.state = new ApiClient(this, this.settings, this.apiMap, this.availability, this.clientBuilder, this.lock, this.context);
         this.state.begin();
         this.stateChanged.signalAll();
      } finally {
         this.lock.unlock();
      }

   }

   public final void switchToDisconnectedState(ConnectionResult result) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();

      try {
         this.state = new DisconnectedState(this);
         this.state.begin();
         this.stateChanged.signalAll();
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * Posts the message to the handler's looper thread with what = 1. enqueueFailure uses what = 2
    * for exceptions.
    */
   public final void enqueueResult(ClientMessage message) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Handler handler = this.handler;
      handler.sendMessage(handler.obtainMessage(1, message));
   }

   public final void enqueueFailure(RuntimeException runtimeException) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Handler handler = this.handler;
      handler.sendMessage(handler.obtainMessage(2, runtimeException));
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.lock.lock();

      try {
         this.state.onConnectionSuspended(cause);
      } finally {
         this.lock.unlock();
      }

   }
}
