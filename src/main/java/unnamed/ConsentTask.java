/*
 * Runnable that stores a consent value for one package. It prepares the component context, checks
 * that it runs on the worker thread and that the context is initialized, then parses the request's
 * consent string. The new value replaces the stored one, and the context is told about the request
 * only when the new value is an upgrade.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConsentTask implements Runnable {
    @O20OptimizationData
    public transient float floatSeed;
    @O20OptimizationData
    public transient char charSeed;
    @O20OptimizationData
    public transient long longSeed;
    public final ConditionalFilter request;
    public final DataRepository service;

    public ConsentTask(DataRepository app, ConditionalFilter request) {
        this.service = app;
        this.request = request;
    }

    @O20OptimizationData
    public int intMark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long longMark(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int longPairMark(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DataRepository service = this.service;
        // Prepare runs before the thread and initialization checks, so those checks see a prepared
        // context.
        DataRepository.contextOf(service).prepare();
        ComponentContext context = DataRepository.contextOf(service);
        context.scheduler().checkOnWorkerThread();
        context.checkInitialized();
        ConditionalFilter request = this.request;
        // An empty package name fails here, before any consent is read or written.
        Preconditions.checkNotEmpty(request.packageName);
        ConsentValue consent = ConsentValue.fromString(request.consentSettings, 100);
        String packageName = request.packageName;
        // The old value must be read before setConsent overwrites it, or the upgrade test below
        // would compare the new value with itself.
        ConsentValue previousConsent = context.getConsent(packageName);
        context.logger().verbose().log("Setting consent, package, consent", packageName, consent);
        context.setConsent(packageName, consent);
        // An equal or lower consent is still stored but triggers no onConsentChanged call.
        if (consent.isUpgradeFrom(previousConsent)) {
            context.onConsentChanged(request);
        }
    }
}
