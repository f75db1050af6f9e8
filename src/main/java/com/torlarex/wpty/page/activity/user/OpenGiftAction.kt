/*
 * Click action that opens WastorHasGiftActivity for the user of an AboutMeFragment. Guests are
 * skipped, and the launch goes through ActivityNavigator.startActivitySafely rather than a direct
 * startActivity.
 */
package com.torlarex.wpty.page.activity.user

import android.content.Intent
import com.torlarex.wparty.gift.ui.activity.WastorHasGiftActivity
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.ActivityNavigator

internal class OpenGiftAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        openGift()
    }

    private fun openGift() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Guest sessions return before any intent is built, so nothing opens.
        if (WastorApplication.isGuest()) return
        val intent = Intent(aboutMe.context, WastorHasGiftActivity::class.java)
        // The target activity gets the uid under the extra_uid key.
        intent.putExtra(
            "extra_uid",
            // The uid AboutMeFragment.newInstance stored; 0 when the arguments are absent.
            aboutMe.arguments?.getInt("key_uid") ?: 0
        )
        ActivityNavigator.startActivitySafely(aboutMe.context, intent)
    }
}
