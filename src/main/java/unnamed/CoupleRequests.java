/*
 * Builds request parameter maps for the couple API, one static method per call. Each method gets a
 * base map from ApiRequests.buildRequestParams keyed by a "couple.*" method name, adds that call's
 * own keys and returns the map for a request layer to send. Nothing here sends a request or keeps
 * state between calls. Two-value calls go through MapUtils.putIntPair, handed the first value, the
 * map and its key, then the second value and its key.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * CP相关请求类
 */
public final class CoupleRequests {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    /**
     * CP打卡任务.
     */
    public static HashMap<String, Object> clockInTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The method name string is what tells one request apart from another; every method here
        // passes one to buildRequestParams.
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.clockInTask");
        // Only this request puts the token in itself, read from the application at call time.
        map.put("token", WastorApplication.getInstance().getToken());

        return map;
    }

    /**
     * CP礼物列表
     */
    public static HashMap<String, Object> cpGiftList(final int targetUid, final int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.cpGiftList");
        // The target user goes under touid and the paging offset under start.
        MapUtils.putIntPair(targetUid, map, "touid",
                start, "start");
        return map;
    }

    /**
     * CP小屋信息.
     */
    public static HashMap<String, Object> cpHouse(final int targetUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.cpHouse");
        // Keyed touid, the same key cpGiftList, cpRingList and getFriendInfo use.
        map.put("touid", targetUid);

        return map;
    }

    /**
     * 戒指列表
     */
    public static HashMap<String, Object> cpRingList(final int targetUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.cpRingList");
        map.put("touid", targetUid);

        return map;
    }

    /**
     * 获取CP小屋背景图列表.
     */
    public static HashMap<String, Object> getCpHouseBgList(final int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.getCpHouseBgList");
        // The page number is passed through unchanged.
        map.put("page", page);
        return map;
    }

    /**
     * 获取CP提醒
     */
    public static HashMap<String, Object> getCpRemind() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Needs no extra keys, so the base map is returned as is.
        return ApiRequests.buildRequestParams("couple.getCpRemind");
    }

    /**
     * 获取好友信息
     */
    public static HashMap<String, Object> getFriendInfo(final int targetUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.getFriendInfo");
        map.put("touid", targetUid);
        return map;
    }

    /**
     * 应答解除CP关系
     */
    public static HashMap<String, Object> onAnswerCancelCouple(final int coupleUid, final int operationType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.onAnswerCancelCouple");
        // couple_uid names the partner and op_type carries the answer as a raw int.
        MapUtils.putIntPair(coupleUid, map, "couple_uid",
                operationType, "op_type");
        return map;
    }

    /**
     * 解除或申请解除CP关系
     */
    public static HashMap<String, Object> onCancelCouple(final int coupleUid, final int cancelType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.onCancelCouple");
        // cancel_type is passed as a raw int with no range check.
        MapUtils.putIntPair(coupleUid, map, "couple_uid",
                cancelType, "cancel_type");
        return map;
    }

    /**
     * 获得推荐CP列表.
     */
    public static HashMap<String, Object> pushCPList(final int needFilter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.pushCPList");
        // An int flag rather than a boolean, sent under need_filter.
        map.put("need_filter", needFilter);

        return map;
    }

    /**
     * 赠送戒指
     */
    public static HashMap<String, Object> sendRing2CPByPacket(final int gid, final int targetUid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.sendRing2CPByPacket");
        // gid and targetUid are both ints, so swapping them at a call site still compiles and
        // sends each id under the other's key.
        MapUtils.putIntPair(gid, map, "gid",
                targetUid, "touid");
        return map;
    }


    /**
     * 设置CP小屋背景图.
     */
    public static HashMap<String, Object> useCpHouseBg(final int gid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.useCpHouseBg");
        // The background's id goes under gid, the same key useRing and sendRing2CPByPacket use.
        map.put("gid", gid);
        return map;
    }

    /**
     * 设置爱情信物
     */
    public static HashMap<String, Object> useRing(final int gid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> map = ApiRequests.buildRequestParams("couple.useRing");
        // This method adds only the gid to the base map.
        map.put("gid", gid);
        return map;
    }

    @O20OptimizationData
    public long unitLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitInt(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
