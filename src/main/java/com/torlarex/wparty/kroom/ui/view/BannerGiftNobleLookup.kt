/*
 * Returns the wastor_iv_noble_level ImageView found in the wrapped view, searched anew on every
 * invoke after the MillerParty.millerSign update.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.ImageView
import com.miller.parties.R
import miller.MillerParty

internal class BannerGiftNobleLookup(private val view: View) : () -> ImageView {
    override fun invoke(): ImageView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_iv_noble_level)
    }
}
