/*
 * Exposes one flag set through static getters. The constructor passes a MeasurementTestFlags
 * object through WrapperFactory twice, and each getter reads one flag from the FlagProvider2 that
 * provider.get() returns. The class is itself a ValueProvider2, whose get() hands out that same
 * flag object.
 */
package unnamed;

/**
 * Static facade for accessing flags from a wrapped provider
 * created by {@link WrapperFactory}.
 */
public final class MetricsFacade implements ValueProvider2 {
    public static final MetricsFacade instance = new MetricsFacade();

    public final ValueProvider2 provider;

    public MetricsFacade() {
        ValueProvider2 rawProvider = WrapperFactory.wrapObject(new MeasurementTestFlags());
        provider = WrapperFactory.wrap(rawProvider);
    }

    public static double getRate() {
        return instance.getState().getDoubleFlag();
    }

    /**
     * The int flag is widened to long here, while getCount reads a flag that is already long.
     */
    public static long getTotal() {
        return instance.getState().getIntFlag();
    }

    public static long getCount() {
        return instance.getState().getLongFlag();
    }

    public static String getLabel() {
        return instance.getState().getStringFlag();
    }

    public static boolean isEnabled() {
        return instance.getState().getBooleanFlag();
    }

    @Override
    public final Object get() {
        return getState();
    }

    public final FlagProvider2 getState() {
        return (FlagProvider2) provider.get();
    }
}
