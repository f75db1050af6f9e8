/*
 * Keeps one campaign referrer in preferences as a path-plus-query string with a wall-clock
 * timestamp, and later turns it into a logged campaign event. storeReferrer writes both values,
 * handleReferrer logs and clears them, and expireReferrer drops an expired referrer; a timestamp
 * above zero is what marks a referrer as cached. The expiry limit comes from the config value
 * DefaultLists.CAMPAIGN_CACHE_EXPIRY.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Caches a campaign referrer and later logs it as a campaign event.
 */
public final class ReferrerHandler {

  public final AppContext measurement;

  @O20OptimizationData
  public transient long lastChecked;
  @O20OptimizationData
  public transient int attempts;
  @O20OptimizationData
  public transient float threshold;

  public ReferrerHandler(AppContext measurement) {
    this.measurement = measurement;
  }

  @O20OptimizationData
  public int getState() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public long getWindow(int param) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public float computeLimit(float counterA, float counterB) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  /**
   * Storing the referrer along with the timestamp
   * @param referrer referrer path
   * @param params query parameters appended to the referrer
   */
  public final void storeReferrer(String referrer, Bundle params) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    AppContext appContext = this.measurement;
    appContext.getScheduler().checkOnWorkerThread();
    if (!appContext.isSuppressed()) {
      String referrerUri = null;
      // Nothing is stored when params is empty, even if referrer is not, and params must not be
      // null. For example, referrer "promo" with key "utm_source" set to "mail" gives
      // "promo?utm_source=mail", while an empty referrer becomes the path "auto".
      if (!params.isEmpty()) {
        if (true == referrer.isEmpty()) {
          referrer = "auto";
        }
        Uri.Builder builder = new Uri.Builder().path(referrer);
        for (String key : params.keySet()) {
          // Bundle.getString returns null for a value that is not a String.
          builder.appendQueryParameter(key, params.getString(key));
        }
        referrerUri = builder.build().toString();
      }
      if (!TextUtils.isEmpty(referrerUri)) {
        appContext.getPreferences().cachedReferrer.set(referrerUri);
        // The timestamp is written after the referrer; its being above zero is what
        // hasCachedReferrer tests.
        appContext.getPreferences().referrerTimestamp.set(((TimeSource) appContext.getClock()).wallClockMillis());
      }
    }
  }

  /**
   * Logs the cached referrer as a campaign event and clears the cache
   */
  public final void handleReferrer() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    AppContext appContext = this.measurement;
    appContext.getScheduler().checkOnWorkerThread();
    if (!hasCachedReferrer()) {
      return;
    }
    // An expired referrer is dropped and replaced by a "_cmpx" event whose source and medium are
    // "(not set)".
    if (isExpired()) {
      appContext.getPreferences().cachedReferrer.set(null);
      Bundle bundle = new Bundle();
      bundle.putString("source", "(not set)");
      bundle.putString("medium", "(not set)");
      bundle.putString("_cis", "intent");
      bundle.putLong("_cc", 1L);
      appContext.getEventLogger().logEvent("auto", "_cmpx", bundle);
    } else {
      String referrer = appContext.getPreferences().cachedReferrer.get();
      if (TextUtils.isEmpty(referrer)) {
        appContext.getLog().warn().log("Cache still valid but referrer not found");
      } else {
        // Integer division truncates the stored time to whole hours, and _cc below is one hour
        // before that: a timestamp of 7,500,000 ms gives hours 2 and _cc 3,600,000.
        long hours = appContext.getPreferences().referrerTimestamp.get() / 3600000;
        Uri uri = Uri.parse(referrer);
        Bundle params = new Bundle();
        Pair pair = new Pair(uri.getPath(), params);
        for (String key : uri.getQueryParameterNames()) {
          params.putString(key, uri.getQueryParameter(key));
        }
        ((Bundle) pair.second).putLong("_cc", (hours + (-1)) * 3600000);
        Object obj = pair.first;
        // A referrer whose URI has no path is logged under "app".
        if (obj == null) {
          obj = "app";
        }
        appContext.getEventLogger().logEvent((String) obj, "_cmp", (Bundle) pair.second);
      }
      appContext.getPreferences().cachedReferrer.set(null);
    }
    // Zeroing the timestamp on every path past the first check means each cached referrer is
    // handled at most once.
    appContext.getPreferences().referrerTimestamp.set(0L);
  }

  public final void expireReferrer() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    AppContext appContext = this.measurement;
    // Only the referrer is cleared here; the timestamp stays, so the next handleReferrer still
    // finds an expired entry and logs "_cmpx".
    if (hasCachedReferrer() && isExpired()) {
      appContext.getPreferences().cachedReferrer.set(null);
    }
  }

  public final boolean hasCachedReferrer() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return this.measurement.getPreferences().referrerTimestamp.get() > 0;
  }

  public final boolean isExpired() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (!hasCachedReferrer()) {
      return false;
    }
    AppContext appContext = this.measurement;
    // Expired only when the elapsed time is strictly greater than the configured limit; an equal
    // value still counts as valid.
    return ((TimeSource) appContext.getClock()).wallClockMillis() - appContext.getPreferences().referrerTimestamp.get() > appContext.getConfig().getLong(null, DefaultLists.CAMPAIGN_CACHE_EXPIRY);
  }
}
