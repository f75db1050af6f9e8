package unnamed;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picked photos: their EXIF orientation, the sample size that fits them under
 * {@link #MAX_SIDE} pixels, and saving one as JPEG.
 */
public final class ImageUtils {
    /** The longest side that a decoded photo keeps. */
    public static final int MAX_SIDE = 1920;

    private ImageUtils() {
    }

    /** The file's EXIF orientation tag, or {@link ExifInterface#ORIENTATION_NORMAL} when it has none. */
    public static int getExifRotation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /** The smallest power of two that brings both sides to at most {@link #MAX_SIDE}. */
    public static int calculateInSampleSize(int width, int height) {
        int sampleSize = 1;
        while (width / sampleSize > MAX_SIDE || height / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Writes the bitmap as JPEG; returns the file, or null when there is no bitmap or writing fails. */
    public static File saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            AppLog.error("ImageUtils", e);
            return null;
        }
    }
}
