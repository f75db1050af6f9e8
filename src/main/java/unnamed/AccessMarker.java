package unnamed;

/**
 * Marks the constructors of MessageStateHolder as reached through its own builders only.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
