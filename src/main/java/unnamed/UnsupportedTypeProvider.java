package unnamed;

/** A {@link TypeRegistry} that supports no type and must never be asked for a binding. */
public final class UnsupportedTypeProvider implements TypeRegistry {

    @Override
    public final ItemState findBinding(Class type) {
        // Callers must check supports first. It always returns false, so this throws.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean supports(Class type) {
        return false;
    }
}
