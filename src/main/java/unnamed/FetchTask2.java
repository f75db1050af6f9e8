/*
 * Wraps a data-store query as a Callable so it can run on an executor. call() checks that the
 * owner's service is initialized, then queries its data store with the stored id, scope and mode
 * and returns the result. The other methods return constants and read no state.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FetchTask2 implements Callable {
   public final CommitTarget owner;
   public final String scope;
   public final String dataId;
   public final String mode;
   @O20OptimizationData
   public transient float ratio;
   @O20OptimizationData
   public transient char marker;
   @O20OptimizationData
   public transient long stamp;

   @O20OptimizationData
   public float scaleFor(float a) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public int compareChars(char a, char b) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public long getStamp() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   /**
    * The constructor takes dataId before scope, and query also receives dataId, scope, mode in
    * that order.
    */
   public FetchTask2(CommitTarget owner, String dataId, String scope, String mode) {
      this.owner = owner;
      this.dataId = dataId;
      this.scope = scope;
      this.mode = mode;
   }

   @Override
   public final Object call() throws Exception {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The initialization check runs before the data store is fetched. An exception from either
      // step leaves call(), and it surfaces through the Future when the task runs on an executor.
      CommitTarget.getService(this.owner).checkInitialized();
      return CommitTarget.getService(this.owner).getDataStore().query(this.dataId, this.scope, this.mode);
   }
}
