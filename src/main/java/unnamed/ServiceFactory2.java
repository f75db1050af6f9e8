/*
 * A provider-style factory that builds a RowEventListener from four providers. On every call, get
 * and createService call get on the context, config, store and endpoint providers and pass the
 * results to ServiceModule.provide, so nothing is cached here. provideService routes that result
 * through ka2.e, together with a message stating that a non-@Nullable @Provides method must not
 * return null.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceFactory2 implements cl0 {
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final od2<Context> contextProvider;
    public final od2<ServiceConfig> configProvider;
    public final od2<ServiceStore> storeProvider;
    public final od2<Endpoint> netProvider;

    public ServiceFactory2(od2<Context> factory, od2<ServiceConfig> factory2, od2<ServiceStore> factory3, od2<Endpoint> factory4) {
        this.contextProvider = factory;
        this.configProvider = factory2;
        this.storeProvider = factory3;
        this.netProvider = factory4;
    }

    public static ServiceFactory2 create(od2<Context> factory, od2<ServiceConfig> factory2, od2<ServiceStore> factory3, od2<Endpoint> factory4) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ServiceFactory2(factory, factory2, factory3, factory4);
    }

    /**
     * Takes already-resolved values, so it can be called without a factory instance or providers.
     */
    public static RowEventListener provideService(Context context, ServiceConfig config, ServiceStore store, Endpoint endpoint) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ka2.e(ServiceModule.provide(context, config, store, endpoint), "Cannot return null from a non-@Nullable @Provides method");
    }

    @O20OptimizationData
    public float reservedRatio(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long reservedStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public RowEventListener createService() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The providers are read in argument order: context, config, store, then endpoint.
        return provideService(this.contextProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.netProvider.get());
    }

    @Override
    public Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createService();
    }
}
