package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Where clipped pictures are saved, and their saving as JPEG files. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /** The app's pictures folder, or its files folder before storage is set up. */
    public static File getSaveDir(Context context) {
        File dir = FileStorageUtil.picturesDir != null ? new File(FileStorageUtil.picturesDir) : context.getFilesDir();
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as name.jpg in dir; returns its path, or null when it can't be written. */
    public static String writeBitmap(Bitmap bitmap, File dir, String name) {
        File file = ImageUtils.saveBitmap(bitmap, new File(dir, name + ".jpg"));
        return file == null ? null : file.getAbsolutePath();
    }
}
