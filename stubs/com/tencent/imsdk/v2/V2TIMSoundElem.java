// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): sound element (file path and duration in seconds).
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getDataSize() {
        return (int) new File(path).length();
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        copyFile(this.path, path, callback);
    }
}
