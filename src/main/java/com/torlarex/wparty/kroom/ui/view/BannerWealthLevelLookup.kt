/*
 * Returns the WastorUserTitleWealthLevelView with id wastor_wealthLevelView from the wrapped view,
 * with findViewById's type taken from the return type and the search repeated per call.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import miller.MillerParty

internal class BannerWealthLevelLookup(private val view: View) : () -> WastorUserTitleWealthLevelView {
    override fun invoke(): WastorUserTitleWealthLevelView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_wealthLevelView)
    }
}
