/*
 * Flushes the default cache of the given holder, which must be an AbstractCacheHolder.
 */
package unnamed;

public final class FlushHandler extends CacheHandler {
      @Override
      public final void flush(Object holder) {
         ((AbstractCacheHolder) (holder)).defaultCache.flush();
    }
}
