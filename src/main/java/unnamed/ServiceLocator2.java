package unnamed;

/**
 * Resolves the {@link ElementOps} for a given type.
 */
public interface ServiceLocator2 {

    /**
     * Looks up the {@link ElementOps} for a type.
     *
     * @param serviceType the class to resolve
     * @param <T>         the element type
     * @return the corresponding {@link ElementOps}
     */
    <T> ElementOps<T> lookup(Class<T> serviceType);

}
