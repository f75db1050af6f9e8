/*
 * Builds an EventScheduler from five injected Factory providers, acting as a ValueProvider whose
 * get creates a fresh scheduler on each call. The constructor stores the providers, and create is
 * a static shortcut to it. createService reads one value from each provider and passes them to the
 * static newInstance in this order: executor, dispatcher, store, config, clock.
 */
package unnamed;

import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceFactory implements ValueProvider {
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final Factory<Executor> executorProvider;
    public final Factory<EventStore> configProvider;
    public final Factory<TaskRunner2> clockProvider;
    public final Factory<RowEventListener> storeProvider;
    public final Factory<BackendRegistry> dispatcherProvider;

    @O20OptimizationData
    public int combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long currentStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The parameters arrive in a different order from the field declarations. Each is stored by
     * name, so reordering the fields does not change the wiring.
     */
    public ServiceFactory(Factory<Executor> executorProvider2, Factory<BackendRegistry> dispatcherProvider2, Factory<RowEventListener> storeProvider2, Factory<EventStore> configProvider2, Factory<TaskRunner2> clockProvider2) {
        this.executorProvider = executorProvider2;
        this.dispatcherProvider = dispatcherProvider2;
        this.storeProvider = storeProvider2;
        this.configProvider = configProvider2;
        this.clockProvider = clockProvider2;
    }

    public static ServiceFactory create(Factory<Executor> executorProvider2, Factory<BackendRegistry> dispatcherProvider2, Factory<RowEventListener> storeProvider2, Factory<EventStore> configProvider2, Factory<TaskRunner2> clockProvider2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ServiceFactory(executorProvider2, dispatcherProvider2, storeProvider2, configProvider2, clockProvider2);
    }

    public static EventScheduler newInstance(Executor executor, BackendRegistry backendRegistry, RowEventListener rowStore, EventStore eventStoreConfig, TaskRunner2 clock) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new EventScheduler(executor, backendRegistry, rowStore, eventStoreConfig, clock);
    }

    public EventScheduler createService() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each provider's get runs on every call; whether it returns new or shared objects is up
        // to the provider. The argument order must match newInstance, which takes the
        // BackendRegistry second and the RowEventListener third.
        return newInstance(this.executorProvider.get(), this.dispatcherProvider.get(), this.storeProvider.get(), this.configProvider.get(), this.clockProvider.get());
    }

    @Override
    public Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The result is always a new EventScheduler, typed as Object to fit ValueProvider.
        return createService();
    }
}
