/*
 * Looks up the wastor_tvContent TextView for the gradient banner layout in the wrapped view,
 * searching again on every invoke.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

internal class BannerGradientContentLookup(private val view: View) : () -> TextView {
    override fun invoke(): TextView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_tvContent)
    }
}
