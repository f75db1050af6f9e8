/*
 * Collects values from a set of providers lazily. Providers are queued until the first resolve
 * call, which builds a concurrent value set, calls each queued provider once and drops the queue.
 * After that, addSource calls a new provider at once instead of queuing it. The volatile values
 * field switches between the two phases: null means queuing and non-null means resolved.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazySet<T> implements Provider {
   /**
    * Null until resolve runs. It is volatile so that the unlocked null check in resolve sees a set
    * assigned by another thread.
    */
   public volatile Set<T> values;
   /**
    * Set to null once flushed. After that only values is used, because addSource branches on
    * values and never reads this field again.
    */
   public volatile Set<Provider<T>> pending;
   @O20OptimizationData
   public transient float factor;
   @O20OptimizationData
   public transient int counter;

   @O20OptimizationData
   public void reset() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public int weigh(float weight) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   /**
    * Copies the providers into a concurrent set, so later changes to the argument do not reach
    * this object and repeated provider references are kept once. A null argument throws
    * NullPointerException from addAll.
    */
   public LazySet(Collection<Provider<T>> pending) {
      this.values = null;
      this.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
      Set<Provider<T>> pendingSet = this.pending;
      pendingSet.addAll(pending);
   }

   /**
    * The argument must be a Set at run time: the cast throws ClassCastException for a List or any
    * other non-Set collection, even though the parameter type accepts one.
    */
   public static LazySet<?> fromCollection(Collection<Provider<?>> collection) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Set set = (Set) collection;
      return new LazySet(set);
   }

   // Moves the values of all pending providers into the value set.
   private synchronized void flushPending() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Iterator<Provider<T>> iterator = this.pending.iterator();

      while(true) {
         while(true) {
            if (!iterator.hasNext()) {
               // values is already non-null here, so addSource takes its direct branch from now on
               // and the queue is no longer needed.
               this.pending = null;
               return;
            }

            Provider<T> provider = iterator.next();
            Set<T> valueSet = this.values;
            // The value set is backed by ConcurrentHashMap, so a provider returning null throws
            // NullPointerException, and equal values from two providers are stored once.
            T value = provider.get();
            valueSet.add(value);
         }
      }
   }

   /**
    * The outer check skips the lock once values is set. The inner check stops two threads that
    * both saw null from building the set twice.
    */
   public Set<T> resolve() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // the value set is built once, on first access
      if (this.values == null) {
         synchronized (this) {
            if (this.values == null) {
               // values is assigned before flushPending because the flush adds into this set.
               this.values = Collections.newSetFromMap(new ConcurrentHashMap<>());
               this.flushPending();
            }
         }
      }
      // Returns a read-only view, not a copy, so values that addSource adds later also appear in a
      // view handed out earlier.
      return Collections.unmodifiableSet(this.values);
   }

   @Override
   public Object get() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      Set<T> resolved = this.resolve();
      return resolved;
   }

   /**
    * Shares the instance lock with the resolve block, so a provider is either queued before the
    * flush and called by it, or called here after it. Example: two providers are queued and
    * resolve runs; a third is then added here, its get runs at once, and the earlier view now
    * holds three values (fewer if any are equal).
    */
   public synchronized void addSource(Provider<T> provider) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      if (this.values == null) {
         Set<Provider<T>> pendingSet = this.pending;
         pendingSet.add(provider);
      } else {
         Set<T> valueSet = this.values;
         T value = provider.get();
         valueSet.add(value);
      }

   }
}
