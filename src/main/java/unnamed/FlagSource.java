package unnamed;

/**
 * Tells whether a wire number names a known value of a message's enum field.
 */
public interface FlagSource {
    boolean isEnabled(int flag);
}
