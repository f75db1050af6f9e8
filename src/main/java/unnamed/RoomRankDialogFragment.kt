/*
 * Shows the room ranking in a dialog that is full width and 640dp tall, with a header image, close
 * and rule buttons, and a child list fragment. onCreateView inflates the view binding that every
 * later step reads. onViewCreated wires the buttons, takes the activity-scoped WastorRegionVM and
 * asks it for the region of the current room. Only when that request reports done does it place
 * the list, opened at the tab passed to newInstance. The companion's static methods handle the
 * close and rule clicks, and onDismiss passes dismissal on to dismissListener.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import miller.MillerParty

class RoomRankDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: RoomRankBinding

    /** Told when the dialog goes away, so its owner can drop the reference. */
    var dismissListener: WastorBaseDialogFragment.DismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    companion object {
        /**
         * The tab index is read back in the region callback, where 0 is used if the arguments are
         * missing.
         */
        fun newInstance(tabIndex: Int) = RoomRankDialogFragment().apply {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            arguments = Bundle().apply {
                putInt("tab_index", tabIndex)
            }
        }

        @JvmStatic
        fun onRuleClicked(fragment: RoomRankDialogFragment, regionVM: WastorRegionVM, view: View) {
            openRankWebView(fragment,regionVM,view)
        }

        @JvmStatic
        fun onCloseClicked(fragment: RoomRankDialogFragment, view: View) {
            dismissOnClick(fragment, view)
        }

        /**
         * dismissAllowingStateLoss does not throw when the activity has already saved its state,
         * so a late close tap still closes the dialog.
         */
        private fun dismissOnClick(fragment: RoomRankDialogFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.dismissAllowingStateLoss()
        }

        /**
         * The page address is built from the rankPrizeUrl template with the view model's region, 0
         * and the current room id, in that order. FLAG_ACTIVITY_NEW_TASK is added, and
         * requireActivity() throws if the dialog is no longer attached.
         */
        private fun openRankWebView(fragment: RoomRankDialogFragment, regionVM: WastorRegionVM, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

            val intent = Intent(
                fragment.activity,
                WastorWebViewActivity::class.java
            )
            intent.putExtra(
                "base_webview_url",
                StringFormatter.format(
                    WastorConstants.rankPrizeUrl,
                    regionVM.region,
                    0,
                    RoomCore.getInstance().roomId
                )
            )
            intent.putExtra("height_width_ration", 1.7f)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityNavigator.startActivitySafely(fragment.requireActivity(), intent)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(640f)//640dp
            )
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding = RoomRankBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        viewBinding.topBg.setImageResource(R.drawable.wastor_rank_top_img_bg_kroom)

        viewBinding.closeView.setOnClickListener(
            ClickHandler(this, 26)
        )

        // The view model comes from the activity's store, so it is shared with anything else in
        // the same activity and outlives this dialog; its loading flag is raised before the
        // request is made.
        val regionVM = ViewModelProvider( requireActivity().viewModelStore, requireActivity().defaultViewModelProviderFactory)
            .get(WastorRegionVM::class.java)
        regionVM.loading = true

        viewBinding.ruleView.setOnClickListener(
            ClickAction(this, regionVM, 13)
        )
        regionVM.requestRegion(
            RoomCore.getInstance().roomId,
            object : WastorRegionVM.RegionCallback {
                override fun onDone() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // The region reply may come after the dialog is gone. When isActive() is false
                    // the callback ends here and no child fragment is added, and
                    // commitAllowingStateLoss lets the commit go through even after state has been
                    // saved.
                    if (!isActive()) return
                    childFragmentManager.let {
                        // Puts the rooms rank (RankListFragment of kind 2) on the saved tab into
                        // wastor_container, tagged "room_rank".
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.wastor_container,
                                RankListFragment.newInstance(2, arguments?.getInt("tab_index") ?: 0),
                                "room_rank"
                            )
                            .commitAllowingStateLoss()
                    }
                }
            }
        )
    }

}
