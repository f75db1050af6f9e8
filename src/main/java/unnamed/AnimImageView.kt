package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that shows a still image or an animated one (GIF/WebP) from a URL, through
 * [ImageLoader].
 */
class AnimImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    enum class ImageFormat { PNG, GIF, WEBP }

    /** Display options set on the view before a load. */
    class Options(private val view: ImageView) {
        fun scaleType(type: ImageView.ScaleType): Options {
            view.scaleType = type
            return this
        }
    }

    fun options(): Options = Options(this)

    /** A still image in the given format; options null keeps the loader's defaults. */
    fun load(url: String, format: ImageFormat, options: ImageOptions?) {
        if (options == null) {
            ImageLoader.getInstance().load(url, this)
        } else {
            ImageLoader.getInstance().load(url, this, options)
        }
    }

    /** An animated image; the loader plays GIF and animated WebP. */
    fun loadAnim(url: String?) {
        ImageLoader.getInstance().load(url, this)
    }
}
