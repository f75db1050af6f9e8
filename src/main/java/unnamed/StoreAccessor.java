package unnamed;

/** Loads what a store holds. */
public interface StoreAccessor {
    Object load();
}
