/*
 * Builds parameter maps for bottle-related server calls. Each static method gets a base map from
 * ApiRequests.buildRequestParams, tagged with a method name of the form bottle.<action>. It then
 * adds its own arguments under fixed keys and returns the map for the caller to send. The class
 * keeps no state of its own, so the builders are independent and can be called in any order.
 */
package unnamed;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BottleApi {

    @O20OptimizationData
    public transient char typeCode;

    @O20OptimizationData
    public transient long timeoutMs;

    public static HashMap<String, Object> deleteCensorSong(final int songId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.deleteCensorSong");
        params.put("", songId);
        return params;
    }

    public static HashMap<String, Object> getCensorIngUSongCnt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // No arguments are added; the base map for this method name is returned unchanged.
        return ApiRequests.buildRequestParams("bottle.getCensorIngUSongCnt");
    }

    public static HashMap<String, Object> getFamilyBottleList(final String familyId, final int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.getFamilyBottleList");
        params.put("family_id", familyId);
        // The page number is boxed to Integer; familyId goes in as the String it was given,
        // including null, which HashMap accepts as a value.
        params.put("page", page);
        return params;
    }

    public static HashMap<String, Object> getLikeBottleList(final int usid, final int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.getLikeBottleList");
        // Unlike the other builders, the two int values go in through MapUtils.putInts instead of
        // direct put calls.
        MapUtils.putInts(usid, params, "usid", start, "start");
        return params;
    }

    public static HashMap<String, Object> getUserCensorSongs(final int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.getUserCensorSongs");
        params.put("page", page);
        return params;
    }

    public static HashMap<String, Object> getUserTimelineExNew(final String toUid, final int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.getUserTimelineExNew");
        // Key spellings differ between methods (touid here, us_uid in likeBottle), so a new call
        // must copy each key exactly.
        params.put("touid", toUid);
        params.put("start", start);
        return params;
    }

    public static HashMap<String, Object> likeBottle(final long usid, final long usUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.likeBottle");
        // likeBottle and unlikeBottle build the same two long entries, boxed to Long, and differ
        // only in the method name.
        params.put("usid", usid);
        params.put("us_uid", usUid);
        return params;
    }

    public static HashMap<String, Object> unlikeBottle(final long usid, final long usUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("bottle.unlikeBottle");
        params.put("usid", usid);
        params.put("us_uid", usUid);
        return params;
    }

    @O20OptimizationData
    public int getTypeWeight(final char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getTimeoutScale(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
