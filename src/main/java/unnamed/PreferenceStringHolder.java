/*
 * Caches one string preference under a fixed key. The value is read lazily from the owner's
 * SharedPreferences on first access, and each write updates both the store and the cache. Both
 * accessors also update the shared MillerParty.millerSign.
 */
package unnamed;

import android.content.SharedPreferences;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PreferenceStringHolder {
    public final String prefKey;

    /**
     * Set on the first getCachedValue call, so the cache counts as filled even when the stored
     * value is null.
     */
    public boolean loaded;

    @O20OptimizationData
    public transient long cachedAt;

    @O20OptimizationData
    public transient char tag;
    public final ConfigContainer owner;
    public String cachedValue;

    /**
     * The value argument is not stored, so the cache starts empty until the first read.
     */
    public PreferenceStringHolder(ConfigContainer configContainer, String key, String value) {
        this.owner = configContainer;
        la2.i(key);
        this.prefKey = key;
    }

    @O20OptimizationData
    public long elapsedSince(char marker) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void recordRange(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final String getCachedValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Read from preferences only on first access
        if (!this.loaded) {
            // The flag is set before the read, so a missing key caches null and later calls return
            // null without reading the preferences again.
            this.loaded = true;
            this.cachedValue = this.owner.getPreferences().getString(this.prefKey, null);
        }
        return this.cachedValue;
    }

    public final void setCachedValue(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // apply() writes to disk in the background and reports no failure. This method leaves
        // loaded unchanged, so if it runs before any read, the next getCachedValue still reloads
        // from the preferences.
        SharedPreferences.Editor editor = this.owner.getPreferences().edit();
        editor.putString(this.prefKey, value);
        editor.apply();
        this.cachedValue = value;
    }
}
