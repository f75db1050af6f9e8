package unnamed;

/**
 * Supplies a MessageLite through getReader.
 */
public interface CursorProvider {
    MessageLite getReader();
}
