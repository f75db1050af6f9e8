/*
 * Interface for finding a ProtoMessage5 adapter for a class and for checking whether that class is
 * supported.
 */
package unnamed;

public interface AdapterRegistry {
    ProtoMessage5 findAdapter(Class<?> type);

    boolean isSupported(Class<?> type);
}
