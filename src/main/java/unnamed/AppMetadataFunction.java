/*
 * Exposes a value supplied by a Callable as a script function under a fixed internal name. Each
 * evaluation runs the loader and converts its result into a JsValue. The scope and arguments
 * passed in are ignored.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AppMetadataFunction extends AbstractFunction {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    public final Callable loader;

    public AppMetadataFunction(String name, Callable loader) {
        super("internal.appMetadata");
        this.loader = loader;
    }
    @O20OptimizationData
    public float scale(float weight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }
    @O20OptimizationData
    public float compareChars(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }
    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }
    @Override
    public final JsValue evaluate(Scope2 scope, List parameters) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The loader runs again on every call, so no result is kept between evaluations. Any
        // exception from the loader or from the conversion is swallowed and reported to the script
        // as undefined instead of propagating.
        try {
            return EntityConverter.fromJava(loader.call());
        } catch (Exception e) {
            return JsValue.UNDEFINED;
        }
    }
}
