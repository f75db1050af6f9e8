/*
 * Builds a function object named "internal.logger" whose properties hold log entries, and keeps
 * the EventSink it was given, which the static hostOf returns. Running the module itself ignores
 * its scope and arguments and yields JsValue.UNDEFINED.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LoggerModule extends AbstractFunction {
    public final EventSink host;
    @O20OptimizationData
    public transient char level;
    @O20OptimizationData
    public transient long sequence;

    /**
     * Each nested setProperty fetches the entry just put and casts it to AbstractFunction, so it
     * must come after its put; the three LogFunction entries differ only in their two flags:
     * false, true at top level, true, true under "silent", and false, false under "unmonitored".
     */
    public LoggerModule(EventSink eventSink) {
        super("internal.logger");
        this.host = eventSink;
        // "log" plus "silent" and "unmonitored" variants, each with its own "log" entry
        properties.put("log", new LogFunction(this, false, true));
        properties.put("silent", new SilentTransport(this, "silent"));
        ((AbstractFunction) properties.get("silent")).setProperty("log", new LogFunction(this, true, true));
        properties.put("unmonitored", new UnmonitoredScope(this, "unmonitored"));
        ((AbstractFunction) properties.get("unmonitored")).setProperty("log", new LogFunction(this, false, false));
    }

    @O20OptimizationData
    public float compareLevels(char c, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    public static EventSink hostOf(LoggerModule loggerModule) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return loggerModule.host;
    }

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public final JsValue execute(Scope2 scope, List args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return JsValue.UNDEFINED;
    }
}
