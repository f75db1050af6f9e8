/*
 * Tracks the current app-quality session for crash reporting: onSessionChanged caches the id from
 * each SessionDetails it receives, and getSessionId hands that cached value back. getEventSource
 * always answers CRASHLYTICS, and isDataCollectionEnabled forwards to the DataCollectionStatus
 * given at construction, so getSessionId only ever reflects the latest change seen.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AppQualitySessionListener implements SessionSubscriber {

    @O20OptimizationData
    public transient float placeholderFloat;

    @O20OptimizationData
    public transient char placeholderChar;

    @O20OptimizationData
    public transient long placeholderTimestamp;

    /**
     * Stays null until the first onSessionChanged call, so readers must handle a missing id; each
     * later change overwrites it.
     */
    public String sessionId = null;
    public final DataCollectionStatus dataCollectionStatus;

    public AppQualitySessionListener(DataCollectionStatus dataCollectionStatus) {
        this.dataCollectionStatus = dataCollectionStatus;
    }

    @O20OptimizationData
    public void placeholderNoOp() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
    }

    @O20OptimizationData
    public float placeholderCharToFloat(char value) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float placeholderLongPair(long first, long second) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return 1.0F;
    }

    @Override
    public void onSessionChanged(SessionSubscriber.SessionDetails sessionDetails) {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        // A null argument is logged as "null" by the string concatenation and then throws on the
        // next line, leaving sessionId unchanged.
        Log2.getInstance().debug("App Quality Sessions session changed: " + sessionDetails);
        sessionId = sessionDetails.getSessionId();
    }

    @Override
    public SessionSubscriber.EventSource getEventSource() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return SessionSubscriber.EventSource.CRASHLYTICS;
    }

    public String getSessionId() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return sessionId;
    }

    @Override
    public boolean isDataCollectionEnabled() {
        MillerParty.millerSign >>= 3;
        MillerParty.millerSign <<= 1;
        return dataCollectionStatus.isDataCollectionEnabled();
    }

}
