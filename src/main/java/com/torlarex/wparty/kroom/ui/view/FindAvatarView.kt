/*
 * Function object that looks up the wastor_avatar child of the given view each time it is invoked.
 */
package com.torlarex.wparty.kroom.ui.view

import android.view.View
import com.miller.parties.R
import com.torlarex.wpty.widgets.WastorRoundImageView1

class FindAvatarView(private val view: View) : () -> WastorRoundImageView1 {

    override fun invoke(): WastorRoundImageView1 {
        return view.findViewById(R.id.wastor_avatar)
    }
}
