// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): group attributes
// kept by ImServer.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final V2TIMManager client;

    V2TIMGroupManager(V2TIMManager client) {
        this.client = client;
    }

    /** The group's attributes, all of them when keys is null or empty; only a member may read them. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (!ImServer.members(groupID).contains(user)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
        } else {
            V2TIMManager.succeed(callback, ImServer.attributes(groupID, keys));
        }
    }
}
