/*
 * Registers a measurement event listener with the service held by an ActivityEventDispatcher, as
 * an AbstractAdTask. register() looks up the dispatcher's service, passes it through
 * Preconditions.o and calls registerOnMeasurementEventListener with the listener captured at
 * construction. A RemoteException from that call is thrown on to the caller of register().
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ListenerRegistrar extends AbstractAdTask {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final ActivityEventDispatcher measurementService;
    public final MeasurementEventListener listener;

    public ListenerRegistrar(ActivityEventDispatcher activityEventDispatcher, MeasurementEventListener listener) {
        // The same dispatcher goes to the superclass and is also kept here for register().
        super(activityEventDispatcher, true);
        this.measurementService = activityEventDispatcher;
        this.listener = listener;
    }

    @O20OptimizationData
    public int fixedInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void shiftSignForInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float fixedFloat(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void register() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Preconditions.o(ActivityEventDispatcher.serviceOf(this.measurementService)).registerOnMeasurementEventListener(this.listener);
    }
}
