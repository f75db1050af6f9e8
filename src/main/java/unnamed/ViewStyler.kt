/*
 * Styles one View's background through chained calls, beginning with ViewStyler.of. The build
 * methods each replace the background with a new GradientDrawable. saveBackground records the
 * current background in a list, and applyLayers stacks all recorded drawables into a
 * LayerDrawable. setLayerInset acts only after applyLayers has built that layer. setCornerRadii2
 * edits the current background, which must be a GradientDrawable.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import miller.MillerParty
import java.util.ArrayList

/**
 * 使用链式调用方式设置view的样式
 * ViewStyler.of(view)
 * .saveBackground()
 * .setSolid(Color.WHITE, 4f)
 * .applyLayers()
 */
class ViewStyler {
    /**
     * Set only through of(); any method used before that throws, because the property is still
     * uninitialized.
     */
    private lateinit var mView: View
    /**
     * Kept in save order; applyLayers draws index 0 at the bottom.
     */
    private val mBackgrounds: ArrayList<Drawable> = ArrayList()
    /**
     * Stays null until applyLayers runs, so setLayerInset does nothing before then.
     */
    private var mLayer: LayerDrawable? = null

    private fun setView(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.mView = view
    }

    fun saveBackground(): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        mBackgrounds.add(mView.getBackground())
        return this
    }

    fun applyLayers(): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With of(v).saveBackground().setSolid(...).saveBackground().applyLayers(), the original
        // background sits below the solid shape.
        mLayer = LayerDrawable(mBackgrounds.toTypedArray())
        mView.setBackground(mLayer)
        return this
    }

    fun setSolid(color: Int, radius: Float): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A stroke width of 0 leaves the shape with no border.
        setStyle(color, radius, 0, 0)
        return this
    }

    fun setStyle(color: Int, radius: Float, strokeWidth: Int, strokeColor: Int): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        buildDrawable(null, null, color, radius, strokeWidth, strokeColor)
        return this
    }

    /**
     * When colors is non-null it draws a linear gradient in the given orientation and ignores
     * color. When colors is null it fills with color and ignores orientation.
     */
    fun buildDrawable(colors: IntArray?, orientation: GradientDrawable.Orientation?, color: Int, radius: Float, strokeWidth: Int, strokeColor: Int): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val gd = GradientDrawable()
        if (colors == null) {
            gd.setColor(color)
        } else {
            gd.setOrientation(orientation)
            gd.setColors(colors)
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        }
        gd.setCornerRadius(radius)
        gd.setStroke(strokeWidth, strokeColor)

        mView.setBackground(gd)
        return this
    }

    fun setLayerInset(index: Int, insetLeft: Int, insetTop: Int, insetRight: Int, insetBottom: Int): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (mLayer != null) {
            // The index counts positions in the saved-background list.
            mLayer!!.setLayerInsetRelative(index, insetLeft, insetTop, insetRight, insetBottom)
        }
        return this
    }

    fun setCornerRadii2(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): ViewStyler {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The cast throws if the background is not a GradientDrawable, for example the
        // LayerDrawable set by applyLayers.
        val background = mView.getBackground() as GradientDrawable
        // The radii come in x,y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left.
        background.setCornerRadii(floatArrayOf(
            topLeft, topLeft, topRight, topRight,

            bottomRight, bottomRight, bottomLeft, bottomLeft))

        return this
    }

    companion object {

        @JvmStatic
        fun of(view: View): ViewStyler {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val styler = ViewStyler()
            styler.setView(view)
            return styler
        }
    }
}
