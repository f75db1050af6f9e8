/*
 * Checks whether every API client in a map can connect, then connects them. runLocked splits the
 * map's keys into clients that need sign-in and are not auto-managed, and all the rest. It asks a
 * ConnectionHelper built from the ApiClient for each client's availability code, where 0 means
 * available. On failure it posts a ConnectFailedTask to the client's handler. Otherwise it
 * disconnects any pending connection manager and calls connect with each client's callbacks,
 * posting an ErrorReporter instead for a sign-in client whose check fails.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConnectAllTask extends LockedTask {
   @O20OptimizationData
   public transient long optimizationLong;
   @O20OptimizationData
   public transient int optimizationInt;
   @O20OptimizationData
   public transient float optimizationFloat;
   public final ApiClient client;
   public final Map apiClients;

   public ConnectAllTask(ApiClient client, Map apiClients) {
      super(client, null);
      this.client = client;
      this.apiClients = apiClients;
   }

   @O20OptimizationData
   public int constantInt(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public long constantLong(int first, int second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public long constantLong() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @Override
   public final void runLocked() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      ApiClient client = this.client;
      ConnectionHelper helper = new ConnectionHelper(ApiClient.getApiHelper(client));
      ArrayList signInClients = new ArrayList<>();
      ArrayList otherClients = new ArrayList<>();
      Map apiClients = this.apiClients;

      // Clients that require sign-in and are not auto-managed are checked first.
      for (ApiCore.Client apiClient : (Set<ApiCore.Client>) apiClients.keySet()) {
         // The ConnectionCallbackHandler cast runs only for sign-in clients, since &&
         // short-circuits.
         if (apiClient.requiresSignIn() && !ConnectionCallbackHandler.isAutoManaged((ConnectionCallbackHandler) apiClients.get(apiClient))) {
            signInClients.add(apiClient);
            continue;
         }
         otherClients.add(apiClient);
      }

      boolean empty = signInClients.isEmpty();
      int index = 0;
      int result = -1;
      // When there are no sign-in clients, the first other client that returns 0 ends the loop
      // with success. If otherClients is also empty, result stays -1 and failure is reported.
      if (empty) {
         int size = otherClients.size();
         do {
            if (index >= size) {
               break;
            }
            ApiCore.Client apiClient = (ApiCore.Client) otherClients.get(index);
            result = helper.findAvailability(ApiClient.getContext(client), apiClient);
            index++;
         } while (result != 0);
      } else {
         // When sign-in clients are present, all of them must return 0, and the loop stops at the
         // first nonzero code. For [A, B] with codes 0 and 2, result ends as 2. Clients in
         // otherClients are not checked on this path.
         int size = signInClients.size();
         while (index < size) {
            ApiCore.Client apiClient = (ApiCore.Client) signInClients.get(index);
            result = helper.findAvailability(ApiClient.getContext(client), apiClient);
            index++;
            if (result != 0) {
               break;
            }
         }
      }

      if (result != 0) {
         ConnectionResult connectionResult = new ConnectionResult(result, null);
         ApiClient.getHandler(client).post(new ConnectFailedTask(this, client, connectionResult));
         return;
      }

      if (ApiClient.isConnecting(client) && ApiClient.getConnectionManager(client) != null) {
         ApiClient.getConnectionManager(client).disconnect();
      }

      for (ApiCore.Client apiClient : (Set<ApiCore.Client>) apiClients.keySet()) {
         GmsClient.ConnectionCallbacks callbacks = (GmsClient.ConnectionCallbacks) apiClients.get(apiClient);
         // Auto-managed sign-in clients, which the first pass put in otherClients, are checked
         // here too. A nonzero code skips connect for that client only.
         if (apiClient.requiresSignIn() && helper.findAvailability(ApiClient.getContext(client), apiClient) != 0) {
            ApiClient.getHandler(client).post(new ErrorReporter(this, client, callbacks));
            continue;
         }
         apiClient.connect(callbacks);
      }
   }
}
