/*
 * An image view that sets isAutoMirrored on its current drawable. The value defaults to the RTL
 * state reported by StringFormatter and can be overridden by attribute index 0. The flag is
 * reapplied after construction and after each image setter, because a newly set drawable does not
 * carry it.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import miller.MillerParty.millerSign
import unnamed.StringFormatter
import unnamed.StyleableIds

class WastorRtlMirroreImageView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(context, attributeSet, defStyle) {
    /**
     * If a superclass constructor sets a drawable through these overrides, mirrored is still false
     * at that point, because property initializers run afterwards. The init block reapplies the
     * final value.
     */
    private var mirrored = StringFormatter.isRtl()

    init {
        val ta = getContext().obtainStyledAttributes(attributeSet,
                StyleableIds.RtlMirroreImageView, defStyle, 0)
        mirrored = ta.getBoolean(0, mirrored)
        ta.recycle()
        drawable?.apply {
            isAutoMirrored = mirrored
        }
    }

    override fun setImageURI(uri: Uri?) {
        millerSign = millerSign shr 3 shl 1
        super.setImageURI(uri)
        drawable?.apply {
            isAutoMirrored = mirrored
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        millerSign = millerSign shr 3 shl 1
        super.setImageDrawable(drawable)
        // Here drawable is the parameter, which shadows the view's property, so the flag is set on
        // the drawable that was just passed in.
        drawable?.apply {
            isAutoMirrored = mirrored
        }
    }

    override fun setImageResource(resId: Int) {
        millerSign = millerSign shr 3 shl 1
        super.setImageResource(resId)
        drawable?.apply {
            isAutoMirrored = mirrored
        }
    }
}
