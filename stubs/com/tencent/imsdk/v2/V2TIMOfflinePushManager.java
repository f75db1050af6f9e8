// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): takes the device's
// offline-push registration (no push service here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private final V2TIMManager client;

    V2TIMOfflinePushManager(V2TIMManager client) {
        this.client = client;
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (client.getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (config == null || config.getToken() == null || config.getToken().isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "push token is empty");
        } else {
            V2TIMManager.succeed(callback);
        }
    }
}
