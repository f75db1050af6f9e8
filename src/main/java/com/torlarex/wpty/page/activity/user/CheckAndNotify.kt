package com.torlarex.wpty.page.activity.user

import unnamed.GuardianAdapter
import unnamed.LambdaBase

/**
 * Refreshes only while the fragment's guardian page equals index, so callbacks for another page do
 * nothing.
 */
class CheckAndNotify(private val index: Int,
                     private val fragment: WastorUserAboutFragment?,
                    private val guardianAdapter: GuardianAdapter
) :LambdaBase(0),
    Function0<Unit>{
    override fun invoke() {
        val page = WastorUserAboutFragment.guardianPageOf(fragment)
        if(index == page){
            guardianAdapter.refresh()
        }
    }
}
