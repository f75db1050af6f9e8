// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): download callback of a message element.
package com.tencent.imsdk.v2;

public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
