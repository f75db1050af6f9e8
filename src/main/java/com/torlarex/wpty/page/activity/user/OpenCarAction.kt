/*
 * Click action that opens the car screen for the user that AboutMeFragment shows, passing that
 * user's nickname and uid; invoke delegates to openCar.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.page.activity.WastorCarMainActivity
import miller.MillerParty

internal class OpenCarAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        openCar()
    }

    private fun openCar() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = aboutMe.context
        // Returns without navigating while the fragment has no user info or the nickname is null.
        val nickname = AboutMeFragment.userInfoOf(aboutMe)?.nick ?: return
        WastorCarMainActivity.launchCarMain(
            context,
            nickname,
            AboutMeFragment.uidOf(aboutMe)
        )
    }
}
