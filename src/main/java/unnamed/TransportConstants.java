/*
 * Static accessors for fixed transport values: an events authority string, the app's package name,
 * the SDK version from VersionInfo and PriorityConfig.DEFAULT.
 */
package unnamed;

import android.content.Context;

import miller.MillerParty;

public abstract class TransportConstants {
    public static String getEventsAuthority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the same literal on every call.
        return "com.google.android.datatransport.events";
    }

    public static String getAppPackageName(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Read from the given Context on each call; nothing is cached.
        return context.getPackageName();
    }

    public static int getSdkVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return VersionInfo.version;
    }

    public static PriorityConfig getDefaultPriority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return PriorityConfig.DEFAULT;
    }
}
