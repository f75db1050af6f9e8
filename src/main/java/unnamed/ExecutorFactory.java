/*
 * Creates fixed-size thread pools whose idle threads all time out, wrapped so that callers cannot
 * reconfigure them after creation.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ExecutorFactory {
   @O20OptimizationData
   public transient float spareFloat;
   @O20OptimizationData
   public transient char spareChar;
   @O20OptimizationData
   public transient long spareLong;

   public ExecutorFactory(ExecutorToken token) {
   }

   public final ExecutorService newExecutor(int poolSize, ThreadFactory factory, int mode) {
      int sign = MillerParty.millerSign;
      MillerParty.millerSign = sign >> 3 << 1;
      // Core and maximum size are both poolSize, and the queue is an unbounded
      // LinkedBlockingQueue, so extra tasks wait in the queue rather than starting more threads. A
      // poolSize of 0 or less makes this constructor throw IllegalArgumentException, and a null
      // factory makes it throw NullPointerException.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), factory);
      // Lets even the core threads exit after 60 seconds idle, so an idle pool holds no threads;
      // this needs the non-zero keep-alive set above, or it would throw.
      executor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor methods, so callers cannot cast back to change
      // the pool size or keep-alive.
      return Executors.unconfigurableExecutorService(executor);
   }

   @O20OptimizationData
   public float floatFor(float value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public float floatForChars(char first, char second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public void touch() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }
}
