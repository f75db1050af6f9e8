// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): result callback without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
