package unnamed;

/** Provides one value, e.g. a component that became available later. */
public interface Provider {
    Object get();
}
