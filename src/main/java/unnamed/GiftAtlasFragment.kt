/*
 * Shows the user's gift atlas as a three-column grid backed by WastorGiftModel. When the model
 * posts detail info, its canShare flag is stored and the options menu is invalidated.
 * onPrepareOptionsMenu then rebuilds the activity's action menu with a share item, added only when
 * sharing is allowed, and a web-tips item. Tapping a grid item opens a preview with that item and
 * the detail's levels. Share opens CreateMomentFragment, whose confirm callback asks the model to
 * check the share state, and the posted result is shown as a success or failure toast.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import miller.MillerParty

class GiftAtlasFragment : BaseListFragment<ShopItem, WastorGiftModel>() {
    /**
     * Looked up in the activity on the first menu prepare and cached; if the activity has no view
     * with that id it stays null and no menu items are added.
     */
    private var actionMenuView: ActionMenuView? = null
    /**
     * Mirrors the latest detail's canShare flag; it is read only when the menu is rebuilt, so a
     * change shows only after invalidateOptionsMenu.
     */
    private var shareEnabled: Boolean = false

    override fun createViewModel(): WastorGiftModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createGiftModel()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Span count 3 gives the three-column grid.
        return WastorWrapGridLayoutManager(context, 3)
    }

    override fun createAdapter(): BaseRecyclerAdapter<ShopItem, ItemViewHolder> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return buildGiftAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        // Without this call, onPrepareOptionsMenu is not invoked for this fragment, and the share
        // and web items never appear.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPrepareOptionsMenu(menu)
        if (actionMenuView == null) {
            actionMenuView = activity?.findViewById(R.id.wastor_action)
        }
        actionMenuView?.menu?.let { actionMenu ->
            actionMenu.clear()
            if (shareEnabled) {
                actionMenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "")
                    .setOnMenuItemClickListener { onShareMenuClick(this, it) }
                    .setIcon(R.drawable.wastor_action_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            actionMenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "")
                .setOnMenuItemClickListener { onWebMenuClick(this, it) }
                .setIcon(R.drawable.wastor_action_desc_black_70)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        val padding = ScreenDimens.contentPadding
        // End padding is 0, while start and bottom use the content padding and top uses the
        // separate top padding.
        recyclerView.setPaddingRelative(padding, ScreenDimens.topPadding, 0, padding)
        (viewModel as WastorGiftModel).detailLiveData.observe(viewLifecycleOwner, Observer {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (it != null) {
                val canShare = it.canShare
                setShareEnabled(canShare)
                // Invalidating makes onPrepareOptionsMenu run again, so the share item is added or
                // removed to match the new flag.
                activity?.invalidateOptionsMenu()
            }
        })
        (viewModel as WastorGiftModel).shareResultLiveData.observe(viewLifecycleOwner, Observer {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Receives true only when the share response matched code 0, and false for a null or
            // non-matching response.
            if (it) {
                AppToast.show(context, R.string.wastor_share_success)
            } else {
                AppToast.show(context, R.string.wastor_share_fail)
            }
        })
    }

    fun createGiftModel(): WastorGiftModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return WastorGiftModel()
    }

    fun buildGiftAdapter(): GiftAtlasAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val adapter = GiftAtlasAdapter()
        // The click is forwarded to a companion function that receives this fragment explicitly.
        adapter.setOnItemClickListener { itemAdapter, view, position ->
            onAtlasItemClick(this, itemAdapter, view, position)
        }
        return adapter
    }

    fun setShareEnabled(enabled: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        shareEnabled = enabled
    }

    /**
     * Passed to CreateMomentFragment: confirming starts the share request on the fragment's model,
     * and cancelling does nothing.
     */
    class AtlasShareCallback(private val fragment: GiftAtlasFragment) :
        CreateMomentFragment.Callback {

        override fun onConfirm() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            (fragment.viewModel as WastorGiftModel).checkShareState()
        }

        override fun onCancel() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }
    }

    companion object {
        private fun onAtlasItemClick(fragment: GiftAtlasFragment, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            openAtlasDialog(fragment, adapter, view, position)
        }

        private fun onShareMenuClick(fragment: GiftAtlasFragment, item: MenuItem): Boolean = shareAtlas(fragment, item)

        private fun onWebMenuClick(fragment: GiftAtlasFragment, item: MenuItem): Boolean = openWebView(fragment, item)

        private fun openAtlasDialog(fragment: GiftAtlasFragment, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Returns silently when there is no fragment manager, when no detail has been loaded
            // yet, or when the detail has no levels.
            val fragmentManager = fragment.fragmentManager ?: return
            val info = (fragment.viewModel as WastorGiftModel).detailLiveData.value ?: return
            val levels = info.levels ?: return
            GiftAtlasPreviewFragment.show(
                fragmentManager,
                adapter.getItemOrNull(position) as ShopItem,
                levels
            )
        }

        private fun shareAtlas(fragment: GiftAtlasFragment, item: MenuItem): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Returns true even when nothing is shown, so the click is still reported as handled.
            val fragmentManager = fragment.fragmentManager
                ?: return true
            CreateMomentFragment.show(
                fragmentManager,
                fragment.getString(R.string.wastor_gift_share_atlas),
                AtlasShareCallback(fragment)
            )
            return true
        }

        private fun openWebView(fragment: GiftAtlasFragment, item: MenuItem): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val intent = Intent(fragment.context, WastorWebViewActivity::class.java)
            // The URL travels under the extra key "base_webview_url", which the web view activity
            // reads.
            intent.putExtra("base_webview_url", WastorConstants.giftTipsUrl)
            ActivityNavigator.startActivitySafely(fragment.activity, intent)
            return true
        }
    }
}
