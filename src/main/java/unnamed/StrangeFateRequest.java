/*
 * Builds the parameter map for the StrangeFate.luckyDivination action. It adds the current room id
 * from RoomCore, the application's current uid, and the caller's type and dvid.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;

import miller.MillerParty;

public final class StrangeFateRequest {

    public static HashMap<String, Object> buildLuckyDivinationParams(int type, long dvid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/StrangeFate.luckyDivination");
        params.put("", RoomCore.getInstance().getRoomId());
        int uid = WastorApplication.getInstance().getUid();
        params.put("uid", uid);
        // The type argument is sent under the "level" key.
        params.put("level", type);
        params.put("dvid", dvid);
        return params;
    }
}
