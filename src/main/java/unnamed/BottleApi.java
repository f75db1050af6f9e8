package unnamed;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BottleApi {

    @O20OptimizationData
    public transient char typeCode;

    @O20OptimizationData
    public transient long timeoutMs;

    public static HashMap<String, Object> deleteCensorSong(final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.deleteCensorSong");
        buildRequestParams.put("", n);
        return buildRequestParams;
    }

    public static HashMap<String, Object> getCensorIngUSongCnt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ApiRequests.buildRequestParams("bottle.getCensorIngUSongCnt");
    }

    public static HashMap<String, Object> getFamilyBottleList(final String s, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.getFamilyBottleList");
        buildRequestParams.put("family_id", s);
        buildRequestParams.put("page", n);
        return buildRequestParams;
    }

    public static HashMap<String, Object> getLikeBottleList(final int n, final int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.getLikeBottleList");
        MapUtils.putInts(n, buildRequestParams, "usid", n2, "start");
        return buildRequestParams;
    }

    public static HashMap<String, Object> getUserCensorSongs(final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.getUserCensorSongs");
        buildRequestParams.put("page", n);
        return buildRequestParams;
    }

    public static HashMap<String, Object> getUserTimelineExNew(final String s, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.getUserTimelineExNew");
        buildRequestParams.put("touid", s);
        buildRequestParams.put("start", n);
        return buildRequestParams;
    }

    public static HashMap<String, Object> likeBottle(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.likeBottle");
        buildRequestParams.put("usid", n);
        buildRequestParams.put("us_uid", n2);
        return buildRequestParams;
    }

    public static HashMap<String, Object> unlikeBottle(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> buildRequestParams = ApiRequests.buildRequestParams("bottle.unlikeBottle");
        buildRequestParams.put("usid", n);
        buildRequestParams.put("us_uid", n2);
        return buildRequestParams;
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
