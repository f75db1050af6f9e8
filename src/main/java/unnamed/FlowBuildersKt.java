/*
 * Static forwarding facade: each method passes its arguments unchanged to a static method on
 * another class and returns that result, with no logic of its own. Parameters named $composer,
 * $changed and $default are handed on as received, in the same order.
 */
package unnamed;

public final class FlowBuildersKt {
   /**
    * T extends R lets a source typed with a subtype produce a result typed with the wider R, which
    * is also the type of initialValue.
    */
   public static final <T extends R, R> p33<R> sharedFlowOf(vp0<? extends T> flow, R initialValue, p20 context, ix $composer, int $changed, int $default) {
      return h13.b(flow, initialValue, context, $composer, $changed, $default);
   }

   public static final <T> p33<T> flowOfProducer(q33<? extends T> flow, p20 context, ix $composer, int $changed, int $default) {
      return h13.c(flow, context, $composer, $changed, $default);
   }

   public static final <T> p33<T> flowFromProducer(yt0<? extends T> produceUpdates) {
      return f13.c(produceUpdates);
   }

   public static final <T> k13<T> emptyFlow() {
      return j13.a();
   }

   /**
    * values is the varargs array itself, forwarded as a single argument.
    */
   public static final <T> k13<T> flowOfVarargs(T... values) {
      return j13.b(values);
   }

   public static final <K, V> m13<K, V> emptyMapFlow() {
      return j13.c();
   }

   public static final <T> ut1<T> createMutableState(T value, d13<T> policy) {
      return j13.d(value, policy);
   }

   /**
    * Raw-typed variant whose mask and marker are forwarded together with value and policy; no
    * defaults are filled in here.
    */
   public static ut1 createMutableStateDefault$default(Object value, d13 policy, int mask, Object marker) {
      return j13.e(value, policy, mask, marker);
   }

   public static final <T> d13<T> emptyStateHolder() {
      return i13.a();
   }

   public static final <R> void collectWithHandlers(au0<? super p33<?>, nk3> tag, au0<? super p33<?>, nk3> eventTag, yt0<? extends R> produceUpdates) {
      f13.d(tag, eventTag, produceUpdates);
   }

   public static final <T> p33<T> launchStateFlow(T initialValue, Object key1, Object key2, ou0<? super ub2<T>, ? super t10<? super nk3>, ? extends Object> block, ix $composer, int $changed) {
      return g13.a(initialValue, key1, key2, block, $composer, $changed);
   }

   public static final <T> d13<T> createStateHolder() {
      return i13.b();
   }

   public static final <T> p33<T> flowOfSingle(T value, ix $composer, int $changed) {
      return j13.f(value, $composer, $changed);
   }

   public static final <T> vp0<T> asStateFlow(yt0<? extends T> updateTag) {
      return h13.e(updateTag);
   }

   public static final <T> d13<T> createSharedHolder() {
      return i13.c();
   }
}
