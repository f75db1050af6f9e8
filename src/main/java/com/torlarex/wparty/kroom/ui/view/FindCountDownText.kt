/*
 * Function object that looks up the wastor_count_down TextView inside the given view when invoked.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.TextView
import com.miller.parties.R

class FindCountDownText(private val view: View) : () -> TextView {

    override fun invoke(): TextView {
        return view.findViewById(R.id.wastor_count_down)
    }
}
