/*
 * A zero-argument callback that calls refresh on the guardian adapter only when
 * AboutMeFragment.guardianPageOf for the fragment equals the stored index.
 */
package com.torlarex.wpty.page.activity.user

import unnamed.GuardianAdapter
import kotlin.jvm.internal.Lambda

class CheckAndNotify(private val index: Int,
                     private val fragment: AboutMeFragment?,
                    private val guardianAdapter: GuardianAdapter
) :Lambda<Unit>(0),
    Function0<Unit>{
    override fun invoke() {
        val page = AboutMeFragment.guardianPageOf(fragment)
        if(index == page){
            guardianAdapter.refresh()
        }
    }
}
