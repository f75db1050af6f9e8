/*
 * Task that connects a measurement client and sends it an initialization parcel. execute decides
 * whether to forward the tag, package tag and module name. It then creates the client and stores
 * it on the dispatcher, builds an EventParcel from the measurement dynamite module's remote and
 * local versions, and calls initialize on the client with the inherited timestamp. Any Exception
 * along the way is reported through the dispatcher instead of being propagated.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementInitializer extends AbstractAdTask {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final Context context;
    public final ActivityEventDispatcher dispatcher;
    public final Bundle extras;
    public final String moduleName;
    public final String packageTag;

    public MeasurementInitializer(ActivityEventDispatcher dispatcher, String packageTag, String moduleName,
                                  Context context, Bundle extras) {
        super(dispatcher, true);
        this.dispatcher = dispatcher;
        this.packageTag = packageTag;
        this.moduleName = moduleName;
        this.context = context;
        this.extras = extras;
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longConstantForInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOpForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void execute() {
        String threadName = moduleName;
        String packageTag = this.packageTag;
        Context context = this.context;
        ActivityEventDispatcher dispatcher = this.dispatcher;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            String tag;
            // When hasValidNames fails, tag, package tag and module name all become null together,
            // so the parcel carries all three or none.
            if (ActivityEventDispatcher.hasValidNames(dispatcher, packageTag, threadName)) {
                tag = ActivityEventDispatcher.getTag(dispatcher);
            } else {
                tag = null;
                packageTag = null;
                threadName = null;
            }
            Checks.notNull(context);
            // The new client is stored on the dispatcher before it is checked, so the null test
            // and initialize below both read it back from there.
            ActivityEventDispatcher.setClient(dispatcher, dispatcher.createClient(context, true));
            // A null client only logs a warning and returns, without calling reportError and
            // without sending a parcel.
            if (ActivityEventDispatcher.getClient(dispatcher) == null) {
                Log.w(ActivityEventDispatcher.getTag(dispatcher), "Failed to connect to measurement client.");
                return;
            }
            // The parcel gets the higher version and a flag that is true when the remote module is
            // newer. For example, remote 5 and local 3 give version 5 and true, while 4 and 4 give
            // 4 and false.
            int remoteVersion = DynamiteModule.c(context, "com.google.android.gms.measurement.dynamite");
            int localVersion = DynamiteModule.d(context, "com.google.android.gms.measurement.dynamite");
            EventParcel parcel = new EventParcel(79000L, Math.max(remoteVersion, localVersion), localVersion < remoteVersion, tag, packageTag, threadName, extras, ContextDetails.of(context));
            Checks.notNull(ActivityEventDispatcher.getClient(dispatcher)).initialize(ActivityNameResolver.wrap(context), parcel, timestamp);
        } catch (Exception exception) {
            ActivityEventDispatcher.reportError(dispatcher, exception, true, false);
        }
    }
}
