package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * The drawable of an image inside text: it shows the placeholder until ImageLoader has loaded the
 * image at url with the given options, then draws that image in the same bounds.
 */
class UrlImageDrawable(placeholder: Drawable, url: Any, options: ImageOptions) : Drawable(), CallbackDrawable {

    private var current: Drawable = placeholder

    init {
        ImageLoader.getInstance().loadBitmap(url, options, object : BaseDownloadCallback<Bitmap>() {
            override fun onSuccess(resource: Bitmap) {
                current = BitmapDrawable(null, resource).also { it.bounds = bounds }
                invalidateSelf()
            }
        })
    }

    override fun draw(canvas: Canvas) {
        current.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        current.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        current.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        current.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
