/*
 * Wraps a boolean measurement flag built with preferLocal and skipRemote, default true. isEnabled
 * always returns true; isReady returns the flag's current value.
 */
package unnamed;

public final class StackTraceFlags implements Stateful {
    public static final BooleanFlag2 stackTraceFlag = new FlagBuilder(FlagNamespaceFactory.create("com.google.android.gms.measurement")).preferLocal().skipRemote().createFlag("measurement.fix_health_monitor_stack_trace", true);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return ((Boolean) stackTraceFlag.getValue()).booleanValue();
    }
}
