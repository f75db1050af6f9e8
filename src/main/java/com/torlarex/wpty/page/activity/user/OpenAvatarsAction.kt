/*
 * Click action that opens the avatars screen for the user that AboutMeFragment shows, passing that
 * user's nickname and uid; invoke delegates to openAvatars.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wpty.page.activity.WastorAvatarsMainActivity
import miller.MillerParty

internal class OpenAvatarsAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        openAvatars()
    }

    private fun openAvatars() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = aboutMe.context
        // Returns without navigating while the fragment has no user info or the nickname is null.
        val nickname = AboutMeFragment.userInfoOf(aboutMe)?.nick ?: return
        WastorAvatarsMainActivity.start(
            context,
            nickname,
            AboutMeFragment.uidOf(aboutMe)
        )
    }
}
