// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): image element; its one image points at the sent file.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // This stub lists only the original image, while the SDK's image elements also list a
        // thumbnail and a large image.
        imageList.add(new V2TIMImage(path, bounds.outWidth, bounds.outHeight));
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return Collections.unmodifiableList(imageList);
    }

    public static class V2TIMImage {
        private final String path;
        private final int width;
        private final int height;

        V2TIMImage(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return V2TIM_IMAGE_TYPE_ORIGIN;
        }

        public String getUrl() {
            return Uri.fromFile(new File(path)).toString();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            copyFile(this.path, path, callback);
        }
    }
}
