/*
 * Holds the settings for a collection client: an application context, an optional start time, and
 * values copied from an EventParcel. The constructor fills every field in one pass. Without a
 * parcel, only the context, the start time and the default collectionEnabled of true are set.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.BaseBundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CollectionConfig {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final Context appContext;
    public String appVersion;
    public boolean collectionEnabled;
    public long creationTime;
    public Boolean defaultEnabled;
    public String instanceId;
    public final Long initialTime;
    public EventParcel pendingEvent;
    public String packageName;
    public String sdkVersion;

    /**
     * Both the context and its application context must be non-null, or Preconditions throws. Only
     * the application context is kept, not the context passed in.
     */
    public CollectionConfig(Context context, EventParcel eventParcel, Long l) {
        // Set before the parcel is read, so it stays true when eventParcel is null and is
        // overwritten only when a parcel is given.
        this.collectionEnabled = true;
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.initialTime = l;
        if (eventParcel != null) {
            this.pendingEvent = eventParcel;
            this.instanceId = eventParcel.category;
            this.appVersion = eventParcel.origin;
            this.packageName = eventParcel.name;
            this.collectionEnabled = eventParcel.enabled;
            this.creationTime = eventParcel.endTime;
            this.sdkVersion = eventParcel.tag;
            // When there is no parcel or the parcel has no extras, defaultEnabled stays null. A
            // bundle without the "dataCollectionDefaultEnabled" key gives true.
            BaseBundle bundle = eventParcel.extras;
            if (bundle != null) {
                this.defaultEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }

    @O20OptimizationData
    public float stubFloat(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long stubLong(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void stubVoid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
