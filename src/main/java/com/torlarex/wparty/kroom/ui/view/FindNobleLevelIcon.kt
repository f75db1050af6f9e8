/*
 * Function object that looks up the wastor_iv_noble_level ImageView inside the given view when
 * invoked.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import android.widget.ImageView
import com.miller.parties.R

class FindNobleLevelIcon(private val view: View) : () -> ImageView {

    override fun invoke(): ImageView {
        return view.findViewById(R.id.wastor_iv_noble_level)
    }
}
