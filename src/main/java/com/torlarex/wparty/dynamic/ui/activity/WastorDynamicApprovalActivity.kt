/*
 * Shows the list of dynamics under review. start launches the screen through ActivityNavigator.
 * onCreate loads the shared base layout, sets the status-bar title and puts a new
 * DynamicListFragment into the frame layout. The View overload of setContentView paints the root
 * view white before handing it on.
 */
package com.torlarex.wparty.dynamic.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorBasisActivity
import miller.MillerParty
import unnamed.ActivityNavigator
import unnamed.DynamicListFragment

class WastorDynamicApprovalActivity : WastorBasisActivity() {
    companion object {
        fun start(context: Context) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ActivityNavigator.startActivitySafely(context, Intent(context, WastorDynamicApprovalActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_base)

        applyStatusBarStyle(R.string.wastor_dynamic_under_review, true)
        // replace swaps out any fragment already in the frame, so a fragment restored when the
        // activity is recreated is replaced by a fresh one rather than stacked under it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.wastor_frame_layout, DynamicListFragment.newInstance())
            .commit()
    }

    /**
     * The layout-id call in onCreate goes through a different overload, so this white background
     * applies only when a View is passed in directly.
     */
    override fun setContentView(view: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        view?.setBackgroundColor(getColor(R.color.wastor_pure_white))
        super.setContentView(view)
    }
}
