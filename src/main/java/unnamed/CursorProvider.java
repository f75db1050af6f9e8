package unnamed;

/**
 * Supplies a CursorReader through getReader.
 */
public interface CursorProvider {
    CursorReader getReader();
}
