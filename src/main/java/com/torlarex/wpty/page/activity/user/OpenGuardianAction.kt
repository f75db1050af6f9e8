/*
 * Click action that opens the guardian screen for the uid held by an AboutMeFragment; invoke
 * delegates to openGuardian.
 */
package com.torlarex.wpty.page.activity.user

import com.torlarex.wparty.account.WastorGuardianMainActivity
import miller.MillerParty

internal class OpenGuardianAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        openGuardian()
    }

    private fun openGuardian() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // action must run only while it is attached.
        WastorGuardianMainActivity.start(
            aboutMe.requireActivity(),
            AboutMeFragment.uidOf(aboutMe)
        )
    }
}
