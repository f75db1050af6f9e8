package unnamed;

/**
 * A named switch of the measurement config, with the value it has when nothing sets it.
 */
public final class ConfigFlag {
    public final String name;
    public final boolean defaultValue;

    public ConfigFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
