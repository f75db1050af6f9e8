/*
 * Runnable that hands a ConditionalFilter request to the remote message service of a
 * MeasurementServiceClient and then reports to that client that the request went out. The service
 * is looked up when the task runs, so a client with no service at that moment gets an error log
 * instead of a call.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementEnabledTask implements Runnable {
   public final ConditionalFilter request;
   public final MeasurementServiceClient service;
   @O20OptimizationData
   public transient char separator;
   @O20OptimizationData
   public transient long timestamp;
   @O20OptimizationData
   public transient float ratio;

   public MeasurementEnabledTask(MeasurementServiceClient service, ConditionalFilter request) {
      this.service = service;
      this.request = request;
   }

   @O20OptimizationData
   public int scale(float factor) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public long compare(char first, char second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public void prepare() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @Override
   public final void run() {
      ConditionalFilter request = this.request;
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      MeasurementServiceClient client = this.service;
      // getService may return null; that case is only logged, and onRequestSent is not called.
      IMessageService messageService = MeasurementServiceClient.getService(client);
      if (messageService == null) {
         MapUtils.logError(client.host, "Failed to send measurementEnabled to service");
      } else {
         try {
            // A task built with a null request fails here, before any remote call is made.
            ArgumentChecks.checkNotNull(request);
            messageService.onConnected(request);
            // Reached only when onConnected returned normally; a RemoteException skips this call
            // and goes to the client's logger.
            MeasurementServiceClient.onRequestSent(client);
         } catch (RemoteException exception) {
            client.host.getLogger().error().log("Failed to send measurementEnabled to the service", exception);
         }

      }
   }
}
