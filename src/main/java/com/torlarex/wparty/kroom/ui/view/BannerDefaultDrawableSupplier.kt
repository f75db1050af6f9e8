/*
 * Loads the default load icon drawable from the application context on every call; the !! turns a
 * null lookup result into a NullPointerException instead of returning null.
 */
package com.torlarex.wparty.kroom.ui.view

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

internal object BannerDefaultDrawableSupplier : () -> Drawable {
    override fun invoke(): Drawable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = WastorApplication.Companion.getContext()
        return ContextCompat.getDrawable(context, R.drawable.wastor_default_load_icon)!!
    }
}
