/*
 * Implements a script function named require that turns a name into an API value. The argument is
 * evaluated to a string, which serves as the cache key. Names already in the cache return at once.
 * Otherwise the factory registered in apiRegistry builds a value, and unknown names give
 * UNDEFINED. Only results that are AbstractFunction instances are cached.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RequireFunction extends AbstractFunction {
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final ApiRegistry apiRegistry;

    /**
     * Maps a name to an AbstractFunction result, so a second require of the same name skips the
     * factory.
     */
    public final HashMap cache = new HashMap();

    public RequireFunction(ApiRegistry provider) {
        super("require");
        this.apiRegistry = provider;
    }

    @O20OptimizationData
    public long mixTicks(long seed, long salt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long sampleTicks() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int scaleInt(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final JsValue invoke(Scope scope, List args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JsValue result;
        // The argument list is checked against a count of 1 before args.get(0) is read.
        ArgChecks.checkCount("require", 1, args);
        String method = scope.evaluate((JsValue) args.get(0)).toFormattedString();
        // Example: requiring a name whose factory returns a function calls the factory once; a
        // second call returns the cached object.
        if (cache.containsKey(method)) {
            return (JsValue) cache.get(method);
        }
        if (apiRegistry.factories.containsKey(method)) {
            Callable callable = (Callable) apiRegistry.factories.get(method);
            try {
                result = (JsValue) callable.call();
            } catch (Exception e) {
                // The message carries only the name; the factory's exception is not attached as
                // the cause.
                throw new IllegalStateException("Failed to create API implementation: ".concat(String.valueOf(method)));
            }
        } else {
            // UNDEFINED is not cached, so an unknown name is looked up in the registry again on
            // every call.
            result = JsValue.UNDEFINED;
        }
        // Results that are not functions are rebuilt by their factory on each call.
        if (result instanceof AbstractFunction) {
            cache.put(method, (AbstractFunction) result);
        }
        return result;
    }
}
