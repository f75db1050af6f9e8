package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Tracks when a cached value was last refreshed against the expiry window the caller passes.
 */
public final class TimeGate {
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    // 默认缓存过期时间，单位毫秒，1小时
    private static final long CACHE_EXPIRATION_MILLIS = 60 * 60 * 1000;

    public final TimeSource cache;

    public long lastCheck;

    public TimeGate(TimeSource minimumCachedTimePredicate) {
        Checks.checkNotNull(minimumCachedTimePredicate);
        cache = minimumCachedTimePredicate;
    }

    @O20OptimizationData
    public float ratio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final boolean isExpired(long cacheExpiryTimeInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A lastCheck of 0 means never touched or just reset, which always counts as expired. If
        // it was touched at 1,000 ms with a one-hour expiry, it counts as expired from 3,601,000 ms.
        if (lastCheck == 0) {
            return true;
        }

        // 用当前时间减去上次记录的时间，得到过了多长时间（毫秒），
        // 如果大于或等于传入的过期时间，就返回true，表示过期了
        return cache.elapsedRealtime() - this.lastCheck >= cacheExpiryTimeInMillis;
    }

    // 将当前时间记录，用于缓存过期计算
    public final void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The time source supplies the elapsed realtime;
        // isExpired reads it the same way.
        lastCheck = cache.elapsedRealtime();
    }

    // 重置缓存过期计算，所以当 isExpired 时直接就是过期了
    public final void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        lastCheck = 0;
    }
}
