package unnamed;

/**
 * A registry for item/binding types.
 */
public interface TypeRegistry {

    /**
     * Check if the registry supports a type.
     *
     * @return true if supported
     */
    boolean supports(Class type);

    /**
     * Find the binding for a type using its class.
     *
     * @param type the type
     * @return the binding of the item
     */
    ItemState findBinding(Class type);
}
