// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): a user's profile, as a revoke event names its operator.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String userID;

    public V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
