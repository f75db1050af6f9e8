/*
 * Click action that opens the medal screen for the uid held by an AboutMeFragment; invoke
 * delegates to openMedal.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.page.activity.medal.foruser.WastorMedalForUserActivity
import miller.MillerParty

internal class OpenMedalAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        openMedal()
    }

    private fun openMedal() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The fragment's activity is null when it is detached, and that null is passed on as it
        // is.
        WastorMedalForUserActivity.start(
            aboutMe.activity,
            AboutMeFragment.uidOf(aboutMe)
        )
    }
}
