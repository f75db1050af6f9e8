/*
 * Builds the parameter maps for feed topic API requests. Each static method starts from
 * ApiRequests.buildRequestParams with a method name, then adds its integer arguments under short
 * keys. The map is returned so the caller can send it or add more entries. The instance members at
 * the end take no part in building requests and return fixed values.
 */
package unnamed;

import java.util.HashMap;

public final class FeedTopicRequests {
    public static HashMap<String, Object> topicInfo(int topicId) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("feedTopic.info");
        // The topic id goes in under the key tpid, the same key newSongs uses.
        params.put("tpid", topicId);
        return params;
    }

    public static HashMap<String, Object> newSongs(int topicId, int start) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("feedTopic.newUsong");
        // Puts both integers into the same map in one call: the topic id under tpid and the offset
        // under start.
        MapUtils.putInts(topicId, params, "tpid", start, "start");
        return params;
    }

    public static HashMap<String, Object> recommendList() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // Needs no arguments, so the map holds only what buildRequestParams puts in.
        return ApiRequests.buildRequestParams("feedTopic.recomList");
    }

    public static HashMap<String, Object> selectList(int start, int status) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("feedTopic.selectList");
        // start and status are added under keys of the same names.
        MapUtils.putInts(start, params, "start", status, "status");
        return params;
    }

    @journey.finance.O20OptimizationData
    public transient float scaleFactor;

    @journey.finance.O20OptimizationData
    public float getScaleFactor() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1.0F;
    }

    @journey.finance.O20OptimizationData
    public transient char separator;

    @journey.finance.O20OptimizationData
    public float scaleForChar(char value) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1.0F;
    }

    @journey.finance.O20OptimizationData
    public transient long timeStamp;

    @journey.finance.O20OptimizationData
    public int compareTimes(long x, long y) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1;
    }
}
