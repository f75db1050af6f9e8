package unnamed;

/**
 * The config flags that the message state reads.
 */
public final class ConfigFlags {
    /** Keeps each timestamp second once per index, and lets a restart clear the list. */
    public static final ConfigFlag TIMESTAMP_DEDUP = new ConfigFlag("timestamp_dedup", false);

    private ConfigFlags() {
    }
}
