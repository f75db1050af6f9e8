/*
 * Supplies a GuideViewCallback that builds the popup menu for one moment in a TopicListFragment,
 * giving its guide type, offsets, corner radius and inflated view. createView shows a
 * delete-labelled entry when the moment's userId equals the app's uid, and otherwise report and
 * shield entries; a share entry is always present. The companion handlers receive the fragment and
 * moment explicitly, dismiss fragment.guideView and call the matching fragment or presenter
 * action. Most methods also rewrite the shared MillerParty.millerSign as (value shr 3) shl 1, so
 * 40 becomes 10.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback
import miller.MillerParty

class MomentMoreGuide(private val userInfo: MomentInfo, private val fragment: TopicListFragment) : GuideViewCallback {
    override fun guideType(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Test mode selects guide type 3; otherwise type 1.
        return if (AppEnv.isTestMode()) 3 else 1
    }

    override fun xOffset(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return -10
    }

    override fun yOffset(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 10
    }

    override fun createView(inflater: LayoutInflater): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val view =
            inflater.inflate(R.layout.wastor_moment_layout_more, null)
        val tvReport = view.findViewById<TextView>(R.id.wastor_tvReport)
        // Local copies are what the click lambdas below capture.
        val userInfo = this.userInfo
        val fragment = this.fragment
        // Own moments get a delete entry, others get report and shield entries
        if (userInfo.userId() == WastorApplication.getInstance().uid) {
            tvReport.text = ResourceUtils.getString(R.string.wastor_delete)
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.wastor_delete_more,
                0,
                0,
                0
            )

        } else {
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_report, 0, 0, 0)
            // The returned view is cast to TextView, so any other view type would throw
            // ClassCastException here.
            val tvShield =
                CommonUtils.setTextAndFindView(R.string.wastor_report, tvReport, view, R.id.wastor_tvShield) as TextView
            tvShield.visibility = View.VISIBLE
            tvShield.text = ResourceUtils.getString(R.string.wastor_shield)
            // The shield entry is made visible and wired only in the branch for other users'
            // moments.
            tvShield.setOnClickListener({ onShieldClick(fragment, userInfo, it) })
        }
        // For both branches this entry goes through onReportClick, whose behaviour again depends
        // on whether the moment belongs to the current uid.
        tvReport.setOnClickListener({ onReportClick(fragment, userInfo, it) })
        val tvShare = view.findViewById<TextView>(R.id.wastor_tvShare)
        tvShare.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_share, 0, 0, 0)
        tvShare.text = ResourceUtils.getString(R.string.wastor_share)
        // Dismissing first closes the popup before the share flow starts; the safe call skips
        // dismissal when no guide view is held.
        tvShare.setOnClickListener { fragment.guideView?.dismiss(); fragment.shareMoment(userInfo) }
        return view
    }

    override fun cornerRadius(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return 16
    }


    /**
     * Handlers live in the companion, so they hold no reference to the guide instance.
     */
    companion object {

        private fun shieldMoment(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The popup is dismissed before the action, so the action runs with the menu already
            // closed.
            fragment.guideView?.dismiss()
            fragment.shieldMomentAction(userInfo)
        }

        private fun reportMoment(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.guideView?.dismiss()
            // The viewer's own moment opens its detail screen; any other moment opens the author's
            // profile using both user ids.
            if (userInfo.userId() == WastorApplication.getInstance().uid) {
                fragment.openMomentDetail(userInfo)
            } else {
                fragment.openUserProfile(userInfo.userId(),userInfo.userIdOptional())
            }
        }

        private fun deleteMoment(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Unlike the other handlers, the presenter deletion runs before the popup is
            // dismissed.
            fragment.presenter.deleteMomentItem(userInfo)
            fragment.guideView?.dismiss()
        }

        private fun onShieldClick(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            shieldMoment(fragment, userInfo, view)
        }

        private fun onDeleteClick(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            deleteMoment(fragment, userInfo, view)
        }

        private fun onReportClick(fragment: TopicListFragment, userInfo: MomentInfo, view: View) {
            reportMoment(fragment, userInfo, view)
        }
    }
}
