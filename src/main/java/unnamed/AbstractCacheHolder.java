/*
 * Abstract base that gives each subclass the default CacheStore through a shared protected field.
 */
package unnamed;

public abstract class AbstractCacheHolder extends GeneratedMessage3 implements DataSource {
    protected final CacheStore defaultCache = CacheStore.getDefault();
}
