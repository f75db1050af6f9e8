package unnamed;

/** Joins two handlers so that a provider reaches both, the earlier one first. */
public final class HandlerChain {
    private HandlerChain() {
    }

    public static void dispatch(ValueSource.Handler first, ValueSource.Handler second, Provider provider) {
        first.handle(provider);
        second.handle(provider);
    }
}
