package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Per key, the config flags that are switched on; a flag not named for a key has its default.
 */
public final class FlagConfig {
    private final Map<String, Set<String>> enabledFlags;

    public FlagConfig(Map<String, Set<String>> enabledFlags) {
        this.enabledFlags = enabledFlags == null ? Collections.<String, Set<String>>emptyMap() : enabledFlags;
    }

    public boolean isEnabled(String key, ConfigFlag flag) {
        Set<String> flags = enabledFlags.get(key);
        return flags != null ? flags.contains(flag.name) : flag.defaultValue;
    }
}
