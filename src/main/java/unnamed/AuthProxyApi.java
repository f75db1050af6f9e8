/*
 * Holds one shared ServiceConfig, proxyApi, built once when the class loads from the name
 * "Auth.PROXY_API", a new AuthClientBuilder and a fresh key. The instance methods only rewrite
 * MillerParty.millerSign and return fixed constants.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AuthProxyApi {
    public static final ServiceConfig<AuthProxyOptions> proxyApi;
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    static {
        ServiceConfig.Key key = new ServiceConfig.Key<>();
        AuthClientBuilder builder = new AuthClientBuilder();
        proxyApi = new ServiceConfig<>("Auth.PROXY_API", builder, key);
        new ValueProbe2();
    }

    @O20OptimizationData
    public void pad() {
        // Dividing by eight rounds down, and the result is then doubled, so 40 becomes 10 and -9
        // becomes -4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float padFloatFromInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padLongFromFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
