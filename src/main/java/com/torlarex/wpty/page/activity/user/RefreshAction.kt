/*
 * Action that reloads the guardian list of an AboutMeFragment, asking for the page number the
 * fragment holds at that moment.
 */
package com.torlarex.wpty.page.activity.user

import miller.MillerParty

internal class RefreshAction(
    private val aboutMe: AboutMeFragment,
) : () -> Unit {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        refresh()
    }

    private fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AboutMeFragment.loadGuardiansOf(
            aboutMe,
            AboutMeFragment.guardianPageOf(aboutMe)
        )
    }
}
