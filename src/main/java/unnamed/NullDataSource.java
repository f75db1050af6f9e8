package unnamed;

import java.util.List;

/**
 * Stateless singleton; reach it through INSTANCE since the constructor is private.
 */
public final class NullDataSource implements ValueProvider {
    public static final NullDataSource INSTANCE = new NullDataSource();

    private NullDataSource() {}

    @Override
    public final Object createValue() {
        // Reading the field makes sure SharedLists is initialized first.
        List list = SharedLists.DEFAULT;
        return DefaultLists.create();
    }
}
