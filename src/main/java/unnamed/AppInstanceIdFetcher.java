/*
 * Fetches an app instance id and always reports it to the stored callback. run checks analytics
 * storage consent first; if consent is denied, it clears the id in both the instance id store and
 * the cached settings value and stops. Otherwise it asks the service from AppMeasurement.serviceOf
 * for a token using the stored request, saves any non-null result in both places and marks the
 * service active. On every path, including a RemoteException, the finally block sends the id or
 * null to the callback.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AppInstanceIdFetcher implements Runnable {
    /**
     * Transient fields carrying the same annotation as the filler methods; nothing in this class
     * reads or writes them.
     */
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final ConditionalFilter appInstanceRequest;
    public final ResultCallback4 resultCallback;
    public final AppMeasurement analyticsHost;

    public AppInstanceIdFetcher(AppMeasurement analyticsHost, ConditionalFilter appInstanceRequest, ResultCallback4 resultCallback) {
        this.analyticsHost = analyticsHost;
        this.appInstanceRequest = appInstanceRequest;
        this.resultCallback = resultCallback;
    }

    /**
     * Ignores both arguments and always returns 1. It shifts the shared static right by three and
     * then left by one, so 40 becomes 10; stamp below does the same.
     */
    @O20OptimizationData
    public long combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long stamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        // Starts as null so the finally block has a value to send when consent is denied, the
        // service is missing or the call throws.
        String appInstanceId = null;
        ConditionalFilter appInstanceRequest = this.appInstanceRequest;
        ResultCallback4 getAppInstanceIdResultCallback = this.resultCallback;
        AppMeasurement analyticsHost = this.analyticsHost;
        AppContext appContext;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            try {
                if (!analyticsHost.context.settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    analyticsHost.context.logger().info().log("Analytics storage consent denied; will not get app instance id");
                    analyticsHost.context.instanceIdStore().setAppInstanceId(null);
                    analyticsHost.context.settings().cachedAppInstanceId.set(null);
                    return;
                }

                IMessageService eventBusService = AppMeasurement.serviceOf(analyticsHost);
                if (eventBusService == null) {
                    analyticsHost.context.logger().error().log("Failed to get app instance id");
                    return;
                }

                Preconditions.checkNotNull(appInstanceRequest);
                appInstanceId = eventBusService.getToken(appInstanceRequest);
                // A null token leaves the stored and cached ids unchanged, yet the service is
                // still marked active below.
                if (appInstanceId != null) {
                    analyticsHost.context.instanceIdStore().setAppInstanceId(appInstanceId);
                    analyticsHost.context.settings().cachedAppInstanceId.set(appInstanceId);
                }

                AppMeasurement.markServiceActive(analyticsHost);
            } catch (RemoteException e) {
                analyticsHost.context.logger().error().logWithValue("Failed to get app instance id", e);
            }
        } finally {
            // The callback always receives the id, or null when it could not be fetched
            appContext = analyticsHost.context;
            appContext.utils().sendResult(getAppInstanceIdResultCallback, appInstanceId);
        }
    }
}
