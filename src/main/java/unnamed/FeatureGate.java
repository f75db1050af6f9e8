package unnamed;

/**
 * Loads the config flags before one is read, so a flag never reads as unset mid-start.
 */
public final class FeatureGate {
    private static volatile boolean loaded;

    private FeatureGate() {
    }

    public static void ensureLoaded() {
        if (!loaded) {
            synchronized (FeatureGate.class) {
                if (!loaded) {
                    // Touching a flag initialises ConfigFlags and every flag it holds.
                    ConfigFlag flag = ConfigFlags.TIMESTAMP_DEDUP;
                    loaded = flag != null;
                }
            }
        }
    }
}
