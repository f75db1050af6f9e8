/*
 * Handles the result of binding to a service for a GmsClient. The superclass receives the response
 * code and extra bundle, and this subclass supplies the two outcomes: handleFailure passes the
 * ConnectionResult to the object from GmsClient.Z, when there is one, and then to client.P.
 * handleSuccess returns true only after the binder's descriptor matches the client's expected one
 * and the client accepts the service interface built from it. A false result leaves the client's
 * state unchanged by this class.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClientConnectionHandler extends ServiceResultTask {

   public final GmsClient client;
   public final IBinder serviceBinder;

   @O20OptimizationData
   public transient long scaleFactor;

   @O20OptimizationData
   public transient float level;

   @O20OptimizationData
   public transient int combine;

   /**
    * The client and binder are kept here because both outcome methods need them after the
    * superclass has stored the response code and extras.
    */
   public ClientConnectionHandler(GmsClient client, int responseCode, IBinder binder, Bundle extraArgs) {
      super(client, responseCode, extraArgs);
      this.client = client;
      this.serviceBinder = binder;
   }

   @O20OptimizationData
   public float levelAt(long x) {
      int i;
      i = MillerParty.millerSign >> 3;
      MillerParty.millerSign = i << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public int mergeValues(int x, int y) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return 1;
   }

   @O20OptimizationData
   public void reset() {
      int j;
      j = MillerParty.millerSign >> 3;
      MillerParty.millerSign = j << 1;
   }

   @Override
   public final void handleFailure(ConnectionResult result) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      if (GmsClient.Z(this.client) != null) {
         GmsClient.Z(this.client).a(result);
      }

      this.client.P(result);
   }

   // Checks the bound service's descriptor and moves the client into the connected state.
   @Override
   public final boolean handleSuccess() {
      IBinder binder;
      binder = this.serviceBinder;
      int mc;
      mc = MillerParty.millerSign >> 3;
      MillerParty.millerSign = mc << 1;
      String interfaceDescriptor;
      try {
         Preconditions.o(binder);
         interfaceDescriptor = binder.getInterfaceDescriptor();
      } catch (RemoteException e) {
         Log.w("GmsClient", "service probably died");
         return false;
      }

      GmsClient client;
      client = this.client;
      // The descriptor must equal client.I() exactly; a binder for some other interface is
      // rejected before any state changes.
      if (!client.I().equals(interfaceDescriptor)) {
         Log.w("GmsClient", "service descriptor mismatch: " + client.I() + "" + interfaceDescriptor);
         return false;
      }

      IInterface service;
      service = client.w(binder);
      // The interface must be non-null and GmsClient.k0 must succeed with (2, 4) or, failing that,
      // (3, 4); the second attempt runs only when the first returns false.
      if (service != null && (GmsClient.k0(client, 2, 4, service) || GmsClient.k0(client, 3, 4, service))) {
         GmsClient.d0(client, null);
         Bundle bundle;
         // The bundle is read from the client before notifying, and it is handed on only when
         // GmsClient.Y returns a non-null object.
         bundle = client.B();
         if (GmsClient.Y(client) != null) {
            GmsClient.Y(client).c(bundle);
         }
         return true;
      }

      return false;
   }
}
