package unnamed;

import java.util.HashMap;

/**
 * Request params for a family's managers (deputies, role 2, and assistants, role 3), in the
 * "Action/Family..." form of ApiRequests.FamilyApi, with the keys of FamilyMember.
 */
public final class FamilyIdUtils {
    private FamilyIdUtils() {
    }

    public static HashMap<String, Object> setRole(int userId, int role, int memberId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("Action/Family.setRole");
        map.put("uid", userId);
        map.put("role", role);
        map.put("id", memberId);
        return map;
    }

    public static HashMap<String, Object> cancelRole(int userId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("Action/Family.cancelRole");
        map.put("uid", userId);
        return map;
    }

    public static HashMap<String, Object> getManageList(int familyId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("Action/Family.getManageList");
        map.put("family_id", familyId);
        return map;
    }

    public static HashMap<String, Object> getMemberInfo(int userId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("Action/Family.getMemberInfo");
        map.put("uid", userId);
        return map;
    }

    /** The square's strip of this month's top families (ApiService.getFamilyMonthRankingTop). */
    public static HashMap<String, Object> getFamilyMonthParams() {
        return ApiRequests.buildRequestParams("Action/Family.getMonthRankingTop");
    }
}
