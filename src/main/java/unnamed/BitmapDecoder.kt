/*
 * Decodes bitmaps from any source type T, with subclasses supplying the actual decode call. When a
 * positive width and height are given, decoding takes two passes: one to read bounds and one to
 * decode at a computed sample size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import miller.MillerParty

abstract class BitmapDecoder<T> {

    abstract fun decode(data: T, options: BitmapFactory.Options): Bitmap?

    fun decodeSampled(data: T, width: Int, height: Int): Bitmap? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var bitmap: Bitmap? = null
        // A zero or negative dimension skips bounds decoding, so the image is decoded once at full
        // size.
        val decodeBounds = width > 0 && height > 0
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = decodeBounds

        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565

        // With a target size the first pass only reads the bounds, then the image is decoded sampled.
        bitmap = decode(data, options)

        if (options.inJustDecodeBounds) {
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, width, height)
            options.inJustDecodeBounds = false
            // decode runs twice on the same data here, so the source must still be readable after
            // the bounds pass.
            bitmap = decode(data, options)
        }
        return bitmap
    }
}
