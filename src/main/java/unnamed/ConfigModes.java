package unnamed;

/**
 * The modes a config message carries: wire numbers 0 to 3 are the known modes, read as codes 1 to
 * 4; any other number reads as 0, the unknown mode.
 */
public final class ConfigModes {
    public static final int MODE_COUNT = 4;

    private ConfigModes() {
    }

    public static int fromCode(int number) {
        return number >= 0 && number < MODE_COUNT ? number + 1 : 0;
    }
}
