/*
 * Returns the wastor_gradient_num TextView from the wrapped view, repeating the findViewById
 * search on every invoke rather than caching it.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

internal class BannerGradientValueLookup(private val view: View) : () -> TextView {
    override fun invoke(): TextView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_gradient_num)
    }
}
