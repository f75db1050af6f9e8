// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): base of the message elements; elements of one message are chained.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMElem {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    private V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }

    /** Copies the file that a media element stands for, as the SDK's download does. */
    static void copyFile(String from, String to, V2TIMDownloadCallback callback) {
        File source = from == null ? null : new File(from);
        if (source == null || !source.isFile()) {
            ImServer.post(() -> callback.onError(6008, "file not found: " + from));
            return;
        }
        long total = source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
            }
            // The callback gets a single progress report after the whole copy, while the SDK
            // reports progress repeatedly during a download.
            V2ProgressInfo info = new V2ProgressInfo(done, total);
            ImServer.post(() -> {
                callback.onProgress(info);
                callback.onSuccess();
            });
        } catch (Exception e) {
            ImServer.post(() -> callback.onError(6008, String.valueOf(e.getMessage())));
        }
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
