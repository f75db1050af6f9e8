/*
 * Keeps one lazily built ConfigManager per process, made from the application context; building it
 * asks DbManager for the logged-in database and drops the result. reset clears the shared instance
 * so the next getInstance builds a new one, and the other methods return fixed values.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigManager {
    public static ConfigManager instance;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient long lastUpdated;
    @O20OptimizationData
    public transient char flag;

    public ConfigManager(final Context context) {
        DbManager.getInstance(context.getApplicationContext()).getLoginedDb();
    }

    public static ConfigManager getInstance(final Context context) {
        final int n = MillerParty.millerSign;
        // Every method here rewrites MillerParty.millerSign as (n >> 3) << 1 before its own work,
        // e.g. 40 becomes 5 then 10, and -8 becomes -1 then -2.
        MillerParty.millerSign = (n >> 3 << 1);
        if (ConfigManager.instance == null) {
            synchronized (ConfigManager.class) {
                // The second check, made under the class lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (ConfigManager.instance == null) {
                    ConfigManager.instance = new ConfigManager(context.getApplicationContext());
                }
            }
        }
        return ConfigManager.instance;
    }

    @O20OptimizationData
    public int getVersion() {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);
        return 1;
    }

    @O20OptimizationData
    public void setFlag(final char flag) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }

    @O20OptimizationData
    public float compareTimestamps(final long first, final long second) {
        int millerSign = MillerParty.millerSign;
        MillerParty.millerSign = (millerSign >> 3 << 1);

        return 1.0F;
    }

    public void reset() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // Objects already handed out stay usable; only later getInstance calls see a new
        // ConfigManager, and so call getLoginedDb again.
        ConfigManager.instance = null;
    }
}
