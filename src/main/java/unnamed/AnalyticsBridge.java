/*
 * Adapts an analytics-style API onto services reached through an AppContext. Event logging, user
 * properties, screen info and IDs go to the CollectionController taken at construction. Ad
 * exposure timing goes to the ad exposure tracker, stamped with the clock's elapsed realtime.
 * Event IDs come from the ID generator. Every public override first applies the same millerSign
 * shift, then forwards its arguments unchanged, so the class keeps no state beyond its two
 * references.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnalyticsBridge extends BaseWrapper
{
    // Filler members; the filler methods only shift MillerParty.millerSign and return constants
    @O20OptimizationData
    public transient float fillerFloat;
    @O20OptimizationData
    public transient char fillerChar;
    @O20OptimizationData
    public transient long fillerLong;
    /**
     * Checked non-null in the constructor; every forwarding method reaches its service through it.
     */
    public final AppContext appServices;
    /**
     * Fetched once at construction, so later calls use this instance even if appServices would
     * hand out another one.
     */
    public final CollectionController eventDelegate;

    public AnalyticsBridge(AppContext appServices)
    {
        // The wrapper base receives null here; all work goes through appServices instead.
        super(null);
        Preconditions.checkNotNull(appServices);
        this.appServices = appServices;
        this.eventDelegate = appServices.getCollectionController();
    }

    @O20OptimizationData
    public int fillerIntFor(float first, float second)
    {
        // Shifts right by three, then left by one, dropping low bits: 40 becomes 5 and then 10.
        // The same step opens each method below.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int fillerIntValue()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long fillerLongFor(long value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void setConditionalUserProperty(Bundle defaultEventParameters)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.eventDelegate.setConditionalUserProperty(defaultEventParameters);
    }

    @Override
    public final void clearConditionalUserProperty(String screenClassOverride, String screenNameOverride, Bundle collectionParam)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike the other controller calls, this one looks the controller up through appServices
        // on every call instead of using eventDelegate.
        this.appServices.getCollectionController().clearConditionalUserProperty(screenClassOverride, screenNameOverride, collectionParam);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.eventDelegate.logEvent(origin, name, params);
    }

    @Override
    public final void endAdUnitExposure(String name)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The end time is read from the clock when this is called. beginAdUnitExposure reads the
        // same clock, so the tracker gets two elapsed-realtime readings for one name.
        this.appServices.getAdExposureTracker().endExposure(name, ((Clock) this.appServices.getClock()).elapsedRealtime());
    }

    @Override
    public final void beginAdUnitExposure(String name)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.appServices.getAdExposureTracker().beginExposure(name, ((Clock) this.appServices.getClock()).elapsedRealtime());
    }

    @Override
    public final String getAppInstanceId()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.eventDelegate.getPrimaryId();
    }

    @Override
    public final String getGmpAppId()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads the same getPrimaryId value as getAppInstanceId.
        return this.eventDelegate.getPrimaryId();
    }

    @Override
    public final String getCurrentScreenName()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.eventDelegate.getScreenName();
    }

    @Override
    public final String getCurrentScreenClass()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.eventDelegate.getScreenClass();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String conditionalUserPropertyFilter)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.eventDelegate.getConditionalUserProperties(origin, conditionalUserPropertyFilter);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternalUserProperties)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.eventDelegate.getUserProperties(origin, name,
                includeInternalUserProperties);
    }

    @Override
    public final long generateEventId()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.appServices.getIdGenerator().nextId();
    }

    @Override
    public final int getMaxUserProperties(String origin)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // checkOrigin runs before the constant is returned, so any exception it raises reaches the
        // caller even though origin never changes the result.
        this.eventDelegate.checkOrigin(origin);
        // Always returns a fixed value
        return 25;
    }
}
