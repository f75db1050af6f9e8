// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): send callback with progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
