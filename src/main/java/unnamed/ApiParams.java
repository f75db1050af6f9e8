package unnamed;

import java.util.HashMap;

/**
 * Request parameter maps for activity, room and noble-birthday calls. Every builder starts from
 * ApiRequests.buildRequestParams, so the shared fields (token, uid, lang, device id) are present.
 */
public final class ApiParams {

    private ApiParams() {
    }

    /** One page of the rooms that run an activity; pages start at 1. */
    public static HashMap<String, Object> forPage(int page) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("activity.getActivityRoomList");
        map.put("page", page);
        return map;
    }

    /** Pay-fortune prize info for a profile of the given type. */
    public static HashMap<String, Object> buildForType(int type) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("activity.getPayFortune");
        map.put("type", type);
        return map;
    }

    /** Pay-fortune prize info for every other profile; the type is sent as "defaultType". */
    public static HashMap<String, Object> buildDefault(int type) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("activity.getPayFortune");
        map.put("defaultType", type);
        return map;
    }

    /** Subscribes to an activity from a chat invitation; the inviter is sent with it. */
    public static HashMap<String, Object> buildJoinActivityParams(int actId, String inviterId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("activity.subscribe");
        map.put("actId", actId);
        map.put("inviter", inviterId);
        return map;
    }

    /** Subscribes to the activity actId of room rid. */
    public static HashMap<String, Object> subscribeActivityParams(int rid, int actId) {
        return joinActivityParams(rid, String.valueOf(actId));
    }

    public static HashMap<String, Object> joinActivityParams(int rid, String actId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("activity.subscribe");
        map.put("rid", rid);
        map.put("actId", actId);
        return map;
    }

    public static HashMap<String, Object> buildJoinActivity(int rid, String actId) {
        return joinActivityParams(rid, actId);
    }

    public static HashMap<String, Object> buildJoinParams(int rid, String actId) {
        return joinActivityParams(rid, actId);
    }

    /** Birthday call info of the room. */
    public static HashMap<String, Object> callConfig(int rid) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("room.getBirthdayCallInfo");
        map.put("rid", rid);
        return map;
    }

    /** Reports that the gift giftId finished playing in room rid. */
    public static HashMap<String, Object> buildRoomRequest(int rid, String giftId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("room.giftAnimationStart");
        map.put("rid", rid);
        map.put("giftId", giftId);
        return map;
    }

    /** Rooms recommended when leaving room rid. */
    public static HashMap<String, Object> exitRoomRecommend(int rid) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("room.exitRoomRecommend");
        map.put("rid", rid);
        return map;
    }

    /** Syncs today's noble birthday state. */
    public static HashMap<String, Object> api() {
        return ApiRequests.buildRequestParams("noble.syncBirthday");
    }
}
