/*
 * Returns the wastor_iv_noble_level ImageView from the wrapped view, searched again on every
 * invoke since no reference is kept.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.ImageView
import com.miller.parties.R
import miller.MillerParty

internal class BannerNobleLevelLookup(private val view: View) : () -> ImageView {
    override fun invoke(): ImageView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_iv_noble_level)
    }
}
