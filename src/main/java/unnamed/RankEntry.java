/*
 * Builds an entry from a JSON object, requiring only a "type" key that it reads and discards, and
 * exposes accessors returning fixed values. Each method first rewrites the shared static
 * MillerParty.millerSign by shifting it right three bits and then left one.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankEntry {
    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long stamp;

    /**
     * getString throws JSONException when "type" is absent, so construction fails for such
     * objects.
     */
    public RankEntry(JSONObject data) throws JSONException {
        data.getString("type");
    }

    @O20OptimizationData
    public float ratioBetween(long stamp, long now) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        float ratio = 1f;
        return ratio;
    }

    @O20OptimizationData
    public long getStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long stamp = 1;
        return stamp;
    }

    @O20OptimizationData
    public void setRatio(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
