/*
 * Returns the WastorUserTitleWealthLevelView with id wastor_wealthLevelView from the wrapped view;
 * findViewById infers that type from the declared return type, searching again on each call.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import miller.MillerParty

internal class BannerGiftWealthLookup(private val view: View) : () -> WastorUserTitleWealthLevelView {
    override fun invoke(): WastorUserTitleWealthLevelView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view.findViewById(R.id.wastor_wealthLevelView)
    }
}
