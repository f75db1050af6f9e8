/*
 * A process-wide singleton hands out one Repository taken from a wrapped provider built around a
 * ModuleFactory. The static helpers clear it or report whether it is ready, and get() exposes the
 * same repository as a ValueProvider2.
 */
package unnamed;

public final class AppRepositoryHolder implements ValueProvider2 {
    public static final AppRepositoryHolder INSTANCE = new AppRepositoryHolder();

    public final ValueProvider2 delegate = WrapperFactory.wrap(
            WrapperFactory.wrapObject(new ModuleFactory())
    );

    public AppRepositoryHolder() {
    }

    public static boolean clearAndReturnTrue() {
        INSTANCE.getRepository().clear();
        return true;
    }

    public static boolean isReady() {
        return INSTANCE.getRepository().isReady();
    }

    public final Repository getRepository() {
        // The cast assumes the delegate yields a Repository; any other value throws
        // ClassCastException here and in every caller.
        return (Repository) delegate.get();
    }

    @Override
    public final Object get() {
        return getRepository();
    }
}
