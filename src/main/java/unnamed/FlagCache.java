/*
 * Resolves a keyed value from an override, a shared cache or a value provider, and refreshes the
 * cached values of a whole list of FlagCache instances at once. resolveValue is the entry point:
 * an override wins, a missing RateConfig.config yields the default, main-thread callers only read
 * cachedValue, and worker-thread callers first reload every cache in DefaultLists.getDefaults()
 * from its provider and then ask their own provider directly. Writes to cachedValue and
 * main-thread reads of it share the static CLASS_LOCK, and cachedValue is volatile so other
 * threads see refreshed values.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FlagCache {
    /**
     * Static lock shared by all instances, guarding cachedValue writes during a refresh and the
     * main-thread read.
     */
    public static final Object CLASS_LOCK = new Object();
    @O20OptimizationData
    public transient long optimizationTime;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationFactor;
    public final Object lock = new Object();
    /**
     * Last value loaded by a refresh; null means it was never loaded or its provider was absent or
     * failed, and readers then fall back to defaultValue.
     */
    public volatile Object cachedValue = null;

    public final String key;
    public final Object defaultValue;
    public final Object fallback;
    public final ValueProvider4 provider;

    public FlagCache(String key, Object defaultValue, Object fallback, ValueProvider4 provider, FlagOptions flagOptions) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.fallback = fallback;
        this.provider = provider;
    }

    public final Object resolveValue(Object override) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only waits until no other thread holds the lock.
        synchronized (lock) {
        }
        // A non-null override short-circuits everything, including the refresh below.
        if (override != null) {
            return override;
        }
        RateConfig rateConfig = RateConfig.config;
        // Without a RateConfig no provider is consulted and nothing is cached.
        if (rateConfig == null) {
            return defaultValue;
        }

        synchronized (FlagCache.CLASS_LOCK) {
            // The main thread never runs the refresh; it only reads the cache, so a null
            // cachedValue there returns defaultValue.
            if (UiThreadHelper.isMainThread()) {
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }

        // A SecurityException anywhere in the refresh stops the loop silently, leaving later
        // entries with their old cached values, and resolution then continues below.
        try {
            // Refreshes every listed cache, not just this one, so one worker-thread call updates
            // the values the main thread reads later.
            for (FlagCache flagCache : (List<FlagCache>) DefaultLists.getDefaults()) {
                if (UiThreadHelper.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    // A missing provider, or an IllegalStateException from it, stores null, which
                    // clears any earlier cached value for that entry.
                    if (flagCache.provider != null) {
                        value = flagCache.provider.getValue();
                    }
                } catch (IllegalStateException e) {
                }

                synchronized (FlagCache.CLASS_LOCK) {
                    flagCache.cachedValue = value;
                }
            }
        } catch (SecurityException e2) {
        }

        if (provider == null) {
            return defaultValue;
        }
        // The result comes from a fresh provider call rather than from cachedValue; a
        // SecurityException or IllegalStateException yields defaultValue.
        try {
            return provider.getValue();
        } catch (SecurityException e) {
            return defaultValue;
        } catch (IllegalStateException e) {
            return defaultValue;
        }
    }

    public final String getKey() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return key;
    }

    @O20OptimizationData
    public long computeDelay(long input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float computeRatio(int input, int log) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public long getTimeout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
