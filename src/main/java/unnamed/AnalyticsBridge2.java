package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Forwards Crashlytics breadcrumbs and analytics events once the analytics connector is available.
 *
 */
public final class AnalyticsBridge2 {

    /** A proxy provider for Crashlytics to listen for AnalyticsConnector. */
    public final DeferredProvider<EventReporter2> analyticsProvider;

    /** The current breadcrumb source; replaced once analytics is available. */
    public volatile Consumer listener;

    /** Breadcrumb handlers registered while analytics was not yet available. */
    public final ArrayList pendingListeners;

    /** A handler interface for Analytics events posted by Crashlytics. */
    public volatile AnalyticsListener analyticsHandler;

    /**
     * Constructor for AnalyticsBridge.
     *
     * @param analyticsProvider A provider for the analytics connector.
     */
    public AnalyticsBridge2(DeferredProvider<EventReporter2> analyticsProvider) {
        this(
                analyticsProvider,
                new BreadcrumbsIntegration(),
                new AnalyticsEventLogger());
    }

    private void subscribeToProvider() {
        ((OptionalProvider) analyticsProvider).whenAvailable(provider -> onAnalyticsAvailable(provider));
    }

    private void forwardEvent(String name, Bundle params) {
        analyticsHandler.logEvent(name, params);
    }

    private void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        synchronized (this) {
            // Keep handlers until the real source replaces the placeholder
            if (listener instanceof BreadcrumbsIntegration) {
                pendingListeners.add(handler);
            }
            listener.register(handler);
        }
    }

    private void onAnalyticsAvailable(Provider provider) {
        LogHelper.getLogger().debug("AnalyticsConnector now available.");
        final EventReporter2 eventReporter = (EventReporter2) provider.get();
        final ReportingListener crashlyticsOriginEventListener =
                new ReportingListener(eventReporter);
        final AnalyticsService crashlyticsAppMeasurementReporter =
                new AnalyticsService();

        if (registerCrashlyticsListener(eventReporter, crashlyticsAppMeasurementReporter)
                != null) {
            LogHelper.getLogger().debug("Registered Firebase Analytics listener.");

            final BreadcrumbRelay breadcrumbHandler = new BreadcrumbRelay();
            final BlockingAnalyticsListener newEventHandler =
                    new BlockingAnalyticsListener(crashlyticsOriginEventListener, 500, TimeUnit.MILLISECONDS);

            synchronized (this) {
                for (BreadcrumbHandler prevListener : (ArrayList<BreadcrumbHandler>) pendingListeners) {
                    breadcrumbHandler.register(prevListener);
                }

                crashlyticsAppMeasurementReporter.setBreadcrumbListener(breadcrumbHandler);
                crashlyticsAppMeasurementReporter.setEventListener(newEventHandler);
                this.listener = breadcrumbHandler;
                this.analyticsHandler = newEventHandler;
            }
        } else {
            LogHelper.getLogger().warn(
                    "Could not register Firebase Analytics listener; a listener is already"
                            + " registered.");
        }
    }

    /** Internal constructor of AnalyticsBridge. */
    public AnalyticsBridge2(
            DeferredProvider<EventReporter2> analyticsProvider,
            Consumer listener,
            AnalyticsListener analyticsHandler) {
        this.analyticsProvider = analyticsProvider;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.analyticsHandler = analyticsHandler;
        this.subscribeToProvider();
    }

    /** Returns a breadcrumb source that registers handlers with this bridge. */
    public Consumer createListener() {

        return handler -> registerBreadcrumbHandler(handler);
    }

    /** Returns an analytics listener that forwards events to the current handler. */
    public AnalyticsListener createHandler() {
        return (name, params) -> forwardEvent(name, params);
    }

    private static EventReporter2.ListenerHandle registerCrashlyticsListener(
            EventReporter2 connector, AnalyticsService afmReporter) {
        EventReporter2.ListenerHandle analyticsConnectorListener =
                connector.registerListener("", afmReporter);

        // Fall back to the legacy "crash" origin.
        if (analyticsConnectorListener == null) {
            LogHelper.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            analyticsConnectorListener =
                    connector.registerListener("crash", afmReporter);
            if (analyticsConnectorListener != null) {
                LogHelper.getLogger().warn(
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved"
                                + " performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }

        return analyticsConnectorListener;
    }
}
