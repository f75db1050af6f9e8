/*
 * Builds parameter maps for server requests, one static factory per operation, grouped into nested
 * classes by feature; nothing here sends a request. Every factory gets its base map from
 * buildRequestParams, directly or through another factory, then adds any keys of its own and
 * returns the map to the caller. buildRequestParams fills the shared fields: the action, the login
 * token and uid when logged in, a language tag and the device id. Every method in the file first
 * applies the same shift to the shared static MillerParty.millerSign, so building a request
 * changes that value but not the map.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ApiRequests {
    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    // -------------------------------------------------------------------
    // 工具方法：构建通用的请求 Map
    // -------------------------------------------------------------------
    public static HashMap<String, Object> buildRequestParams(String action) {
        // Shifts the shared static right by three, then left by one: 80 becomes 10, then 20, and a
        // negative value keeps its sign, so -8 becomes -1, then -2. Every method below repeats
        // this step.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The action string, such as "comment.addComment", selects the server operation; it
        // reaches MapUtils.newMap with no check, so a null or empty action is not caught here.
        HashMap<String, Object> map = MapUtils.newMap("action", action);
        // The uid is read once, so the positive check and the stored _login_uid always use the
        // same value.
        int loginUid = WastorApplication.getInstance().getLoginUid();
        // Only a positive uid counts as logged in. With 0 or a negative uid the map carries
        // neither token nor _login_uid, so the request names no user.
        if (loginUid > 0) {
            map.put("token", WastorApplication.getInstance().getToken());
            map.put("_login_uid", loginUid);
        }
        // Language and device id are added to every request, logged in or not. Callers put their
        // keys later, so a caller key with one of these names would replace the shared value, as
        // HashMap.put overwrites.
        map.put("lang", WastorConstants.currentLocaleTag());
        map.put("deviceid", DeviceIdUtil.getDeviceId(WastorApplication.getInstance()));
        return map;
    }

    /**
     * The annotated instance methods in this class and its nested classes ignore their arguments.
     * They return the fixed value 1, 1L or 1.0F, or nothing, and their only effect is the shift of
     * MillerParty.millerSign.
     */
    @O20OptimizationData
    public long computeLong(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float getFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void acceptLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static final class VoiceSweetheartApi {
        @O20OptimizationData
        public transient float floatValue;
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> getVoiceSweetheartList() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no keys of its own, so the map holds only the shared fields. The action uses
            // the "Action/" prefix, as the family and lucky number calls do, unlike the dotted
            // names elsewhere.
            return buildRequestParams("Action/VoiceSweetheart.getList");
        }

        @O20OptimizationData
        public long computeLong(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void noop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void acceptLong(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * ActivityApi 类
     */
    public static final class ActivityApi {
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> clickBanner(String actId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("activity.clickBanner");
            // actId is stored as given; a null actId becomes a null value, since HashMap accepts
            // null values.
            map.put("actId", actId);
            return map;
        }

        public static HashMap<String, Object> getBannerListByType(int type) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Passes roomId 0, which getBannerList treats as no room, so the map has type but no
            // rid.
            return getBannerList(type, 0);
        }

        public static HashMap<String, Object> getBannerList(int type, int roomId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("activity.getBannerList");
            map.put("type", type);
            // Only a positive roomId adds rid: getBannerList(2, 15) gives type 2 and rid 15, while
            // a roomId of 0 or -1 leaves rid out.
            if (roomId > 0) {
                map.put("rid", roomId);
            }
            return map;
        }

        public static HashMap<String, Object> getHotActivityList() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Takes no input and adds no keys, so only the shared fields are sent.
            return buildRequestParams("activity.getHotActivityList");
        }

        /** One page (from 1) of all party activities. */
        public static HashMap<String, Object> getAllActList(int page) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("activity.getAllActList");
            // page is not checked here, so 0 or a negative page is sent as given.
            map.put("page", page);
            return map;
        }

        @O20OptimizationData
        public void noop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int computeInt(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * CommentApi 类
     */
    public static final class CommentApi {
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> addComment(long usid, long scId, String content, long targetUid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.addComment");
            // usid, sc_id and touid are boxed to Long and content is stored as given. A targetUid
            // of 0 is still sent, unlike MomentApi.follow, which drops a zero.
            map.put("usid", usid);
            map.put("sc_id", scId);
            map.put("content", content);
            map.put("touid", targetUid);
            return map;
        }

        public static HashMap<String, Object> getBottleCommentList(long usid, int start) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.bottleCommentList");
            map.put("usid", usid);
            // Sends start with no count, unlike getCommentCommentList, which also sends get_count.
            map.put("start", start);
            return map;
        }

        public static HashMap<String, Object> getBottleInfo(long usid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Only usid is added; the action name "comment.bottleInfoNew" differs from the other
            // bottle call, "comment.bottleCommentList".
            HashMap<String, Object> map = buildRequestParams("comment.bottleInfoNew");
            map.put("usid", usid);
            return map;
        }

        public static HashMap<String, Object> getCommentCommentList(long usid, long scId, int start, int getCount) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.commentCommentList");
            map.put("usid", usid);
            map.put("sc_id", scId);
            map.put("start", start);
            // The arguments map in order, so (7, 3, 20, 10) gives usid 7, sc_id 3, start 20 and
            // get_count 10.
            map.put("get_count", getCount);
            return map;
        }

        public static HashMap<String, Object> deleteMyComment(long usid, long scId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.delMyComment");
            map.put("usid", usid);
            // Uses the same two keys as praiseComment and unpraiseComment; the action alone tells
            // the three requests apart.
            map.put("sc_id", scId);
            return map;
        }

        public static HashMap<String, Object> praiseComment(long usid, long scId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.praiseComment");
            map.put("usid", usid);
            map.put("sc_id", scId);
            return map;
        }

        public static HashMap<String, Object> unpraiseComment(long usid, long scId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("comment.unpraiseComment");
            map.put("usid", usid);
            // Identical to praiseComment except for the action string, so swapping the two actions
            // would reverse the operation.
            map.put("sc_id", scId);
            return map;
        }

        @O20OptimizationData
        public int compareChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long getLongValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * CoupleApi 类
     */
    public static final class CoupleApi {
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        public static HashMap<String, Object> onAnswerCouple(int fromUid, int ringId, int opType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("couple.onAnswerCouple");
            // MapUtils.putInts takes value, map, key, value, key, so this call pairs fromUid with
            // "from_uid" and ringId with "ring_id". op_type is added by a plain put.
            MapUtils.putInts(fromUid, map, "from_uid", ringId, "ring_id");
            map.put("op_type", opType);
            return map;
        }

        public static HashMap<String, Object> onAskCouple(int targetUid, int ringId, String content, String imCpMsgBody) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("couple.onAskCouple");
            // Uses the same pairing, with targetUid under "target_uid".
            MapUtils.putInts(targetUid, map, "target_uid", ringId, "ring_id");
            map.put("content", content);
            // The key "imCPMsgBody" keeps its mixed case, while the other keys here are lower case
            // with underscores.
            map.put("imCPMsgBody", imCpMsgBody);
            return map;
        }

        @O20OptimizationData
        public float getFloatValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int computeInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long computeLong(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * FamilyApi 类
     */
    public static final class FamilyApi {
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        public static HashMap<String, Object> quitFamily() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no family id. The only user fields are the token and _login_uid, which
            // buildRequestParams adds only for a positive uid, so a logged-out call names no user.
            return buildRequestParams("Action/Family.quitFamily");
        }

        public static HashMap<String, Object> applyJoinFamily(int id) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.applyJoinFamily");
            // The family is keyed "id" here and in getFamilyInfo, updateNotice and updateSlogan,
            // but "family_id" in the room, member and ranking calls; each method keeps its own
            // key.
            map.put("id", id);
            return map;
        }

        public static HashMap<String, Object> getFamilyInfo(int id) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getFamilyInfo");
            map.put("id", id);
            return map;
        }

        public static HashMap<String, Object> getFamilyRoom(int familyId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getFamilyRoom");
            map.put("family_id", familyId);
            return map;
        }

        public static HashMap<String, Object> getMemberSimpleList(int familyId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getMemberSimpleList");
            map.put("family_id", familyId);
            return map;
        }

        public static HashMap<String, Object> getMonthActiveTop(int familyId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getMonthActiveTop");
            // getMonthActiveTop, getMonthCharmTop and getMonthWealthTop build the same family_id
            // map and differ only in their action.
            map.put("family_id", familyId);
            return map;
        }

        public static HashMap<String, Object> getMonthCharmTop(int familyId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getMonthCharmTop");
            map.put("family_id", familyId);
            return map;
        }

        public static HashMap<String, Object> getMonthWealthTop(int familyId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getMonthWealthTop");
            map.put("family_id", familyId);
            return map;
        }

        public static HashMap<String, Object> getMyFamilySimple(int uid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.getMyFamilySimple");
            // uid is sent as given and is separate from _login_uid, so a caller can pass a uid
            // other than the logged-in one.
            map.put("uid", uid);
            return map;
        }

        public static HashMap<String, Object> getTaskList() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no keys, so the task list request carries only the shared fields.
            return buildRequestParams("Action/Family.getTaskList");
        }

        public static HashMap<String, Object> updateNotice(int id, String notice) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.updateNotice");
            // notice is put before id, but a HashMap keeps no insertion order, so the order of the
            // puts has no effect on the map.
            map.put("notice", notice);
            map.put("id", id);
            return map;
        }

        public static HashMap<String, Object> updateSlogan(int id, String slogan) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/Family.updateSlogan");
            // Builds the same shape as updateNotice, with slogan in place of notice.
            map.put("slogan", slogan);
            map.put("id", id);
            return map;
        }

        @O20OptimizationData
        public int getIntValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void acceptInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float computeFloat(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * KtvApi 类
     */
    public static final class KtvApi {
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> batchGetMusicInfo(String ids) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("ktv.batchGetMusicInfo");
            // ids is one string sent unchanged; this method does not split, join or check it, so
            // any list format is up to the caller.
            map.put("ids", ids);
            return map;
        }

        @O20OptimizationData
        public long computeLong(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void acceptLongs(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * LuckyNumberApi 类
     */
    public static final class LuckyNumberApi {
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> getConfig(int rid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/LuckyNumber.getConfig");
            // rid is always put, even 0, unlike ActivityApi.getBannerList, which leaves out a rid
            // that is not positive.
            map.put("rid", rid);
            return map;
        }

        public static HashMap<String, Object> setConfig(int rid, int coinConfigId, int numberConfigId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("Action/LuckyNumber.setConfig");
            // Pairs rid and coinConfigId through putInts, then adds number_config_id: (5, 2, 9)
            // gives rid 5, coin_config_id 2 and number_config_id 9.
            MapUtils.putInts(rid, map, "rid", coinConfigId, "coin_config_id");
            map.put("number_config_id", numberConfigId);
            return map;
        }

        @O20OptimizationData
        public float getFloatValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float computeFloat(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * MomentApi 类
     */
    public static final class MomentApi {
        @O20OptimizationData
        public transient long longValue;
        @O20OptimizationData
        public transient int intValue;
        @O20OptimizationData
        public transient float floatValue;

        public static HashMap<String, Object> deleteFocusNotifyCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no keys; the action differs from getFocusNotifyCount only in its "del" prefix.
            return buildRequestParams("moment.delFocusNotifyCnt");
        }

        public static HashMap<String, Object> follow(int lastUsid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.follow");
            // A lastUsid of 0 leaves last_usid out, so follow(0) sends only the shared fields,
            // while follow(123) adds last_usid 123. Negative values are still sent.
            if (lastUsid != 0) {
                map.put("last_usid", lastUsid);
            }
            return map;
        }

        public static HashMap<String, Object> getFocusNotifyCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return buildRequestParams("moment.getFocusNotifyCnt");
        }

        public static HashMap<String, Object> getPublicSongText(String type, String topicId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.getPublicSongTxt");
            // Both values are strings stored as given, including null.
            map.put("type", type);
            map.put("topic_id", topicId);
            return map;
        }

        public static HashMap<String, Object> hasHistory() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no keys; only the shared fields are sent.
            return buildRequestParams("moment.hasHistory");
        }

        public static HashMap<String, Object> getHistory(int page, int sex) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.history");
            // Pairs page with "page" and sex with "sex" in putInts' value, key order.
            MapUtils.putInts(page, map, "page", sex, "sex");
            return map;
        }

        public static HashMap<String, Object> getRecommendations(int start, int nextNormalIndex, int nextPriorityIndex) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.recomV3");
            // start is passed as the value for both "start" and "page", so the two keys always
            // hold the same number.
            MapUtils.putInts(start, map, "start", start, "page");
            // For (10, 4, 2) the map holds start 10, page 10, next_normal_index 4 and
            // next_priority_index 2.
            MapUtils.putInts(nextNormalIndex, map, "next_normal_index", nextPriorityIndex, "next_priority_index");
            return map;
        }

        public static HashMap<String, Object> getSong(int start) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.song");
            // Adds only start, unlike getRecommendations, which also sends page and two index
            // keys.
            map.put("start", start);
            return map;
        }

        public static HashMap<String, Object> getTopic(int start, int tpid) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.topic");
            // Pairs start with "start" and tpid with "tpid"; neither value is checked.
            MapUtils.putInts(start, map, "start", tpid, "tpid");
            return map;
        }

        public static HashMap<String, Object> getBrowseUserIds(String usids) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            HashMap<String, Object> map = buildRequestParams("moment.browseUsids");
            // usids is one string sent unchanged, under the key "usids".
            map.put("usids", usids);
            return map;
        }

        @O20OptimizationData
        public void acceptLongs(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int getIntValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float computeFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * ReportApi 类
     */
    public static final class ReportApi {
        @O20OptimizationData
        public transient float floatValue;
        @O20OptimizationData
        public transient char charValue;
        @O20OptimizationData
        public transient long longValue;

        public static HashMap<String, Object> getReportConfig() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Adds no keys; the report configuration request carries only the shared fields.
            return buildRequestParams("report.getReportConfig");
        }

        @O20OptimizationData
        public int computeInt(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void noop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float computeFloat(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }
}
