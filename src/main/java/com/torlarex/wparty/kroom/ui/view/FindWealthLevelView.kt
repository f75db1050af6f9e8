/*
 * Function object that finds the wastor_wealthLevelView child inside the given view on every call,
 * with no result kept between calls.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView

class FindWealthLevelView(private val view: View) : () -> WastorUserTitleWealthLevelView {

    override fun invoke(): WastorUserTitleWealthLevelView {
        return view.findViewById(R.id.wastor_wealthLevelView)
    }
}
