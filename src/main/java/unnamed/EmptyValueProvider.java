/*
 * Singleton ValueProvider; createValue returns Defaults.getValue(), and the private constructor
 * keeps the shared instance the only one.
 */
package unnamed;

/**
 * Default Value Provider
 *
 */
public final class EmptyValueProvider implements ValueProvider {

    public static final EmptyValueProvider instance = new EmptyValueProvider();

    @Override
    public final Object createValue() {
        return Defaults.getValue();
    }

    private EmptyValueProvider() {
        super();
    }

}
