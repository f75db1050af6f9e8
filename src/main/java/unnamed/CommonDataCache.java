package unnamed;

/**
 * The in-memory cache of the data shared by all users (released with the common database). release() drops it; the next getInstance() starts an empty one.
 */
public final class CommonDataCache {
    private static CommonDataCache instance;

    private CommonDataCache() {
    }

    public static synchronized CommonDataCache getInstance() {
        if (instance == null) {
            instance = new CommonDataCache();
        }
        return instance;
    }

    public void release() {
        synchronized (CommonDataCache.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
