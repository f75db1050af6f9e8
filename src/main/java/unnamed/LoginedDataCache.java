package unnamed;

/**
 * The in-memory cache of the logged-in user's data (released with that user's database). release() drops it; the next getInstance() starts an empty one.
 */
public final class LoginedDataCache {
    private static LoginedDataCache instance;

    private LoginedDataCache() {
    }

    public static synchronized LoginedDataCache getInstance() {
        if (instance == null) {
            instance = new LoginedDataCache();
        }
        return instance;
    }

    public void release() {
        synchronized (LoginedDataCache.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
