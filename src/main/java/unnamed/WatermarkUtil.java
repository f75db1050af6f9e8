package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextPaint;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images with text: a watermark line drawn onto a picture, a text drawn into a bitmap of its own,
 * and pictures saved to the shared Pictures folder.
 */
public final class WatermarkUtil {

    private WatermarkUtil() {
    }

    /**
     * A copy of the bitmap with the text in the bottom-left corner; margin, font size and spacing
     * (the gap below the text) are in dp.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, String text, int marginLeft, int color,
                                      int fontSize, int spacing) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp(context, fontSize));
        canvas.drawText(text, dp(context, marginLeft), result.getHeight() - dp(context, spacing), paint);
        return result;
    }

    public static Bitmap createTextBitmap(String text, int color, int width, int height, int textSize) {
        return createTextBitmap(text, color, width, height, textSize, false, Paint.Align.CENTER);
    }

    /** The text on one line, vertically centred in a transparent bitmap of the given size in px. */
    public static Bitmap createTextBitmap(String text, int color, int width, int height, int textSize,
                                          boolean bold, Paint.Align align) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        paint.setTextAlign(align);
        float x = align == Paint.Align.LEFT ? 0 : align == Paint.Align.RIGHT ? width : width / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float y = height / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text == null ? "" : text, x, y, paint);
        return bitmap;
    }

    /** Encoded image bytes, decoded and saved; false when they are no image or can't be written. */
    public static boolean saveImage(Context context, byte[] bytes, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap != null && saveToFile(context, bitmap, format);
    }

    /** Saves the bitmap under a new name in the Pictures folder and tells the media store of it. */
    public static boolean saveToFile(Context context, Bitmap bitmap, Bitmap.CompressFormat format) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(dir, System.currentTimeMillis() + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    private static float dp(Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
