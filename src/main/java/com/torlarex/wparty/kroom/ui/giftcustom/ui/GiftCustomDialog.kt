/*
 * Shows a bottom dialog listing customized gift cards, each with a status badge, an expiry line
 * and an optional use or upgrade button. Cards come in two ways. setGiftCards fills them in before
 * the view exists, and onViewCreated turns them into a GiftCardAdapter. loadGiftCards fetches them
 * again on resume once an upload was started, and pushes them into that adapter. The resumeRefresh
 * and pendingDismiss flags carry state from the upload click, through the reload, to the back key:
 * after a successful reload the next back press notifies the view model instead of closing the
 * dialog.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.launch
import unnamed.WastorCustomizedGiftCards
import unnamed.BaseRecyclerAdapter
import unnamed.ItemViewHolder
import unnamed.DensityUtils
import unnamed.GiftCustomDialogBinding
import unnamed.GiftCustomDialogItemBinding
import unnamed.GiftCustomViewModel
import unnamed.ActivityTask
import unnamed.GiftVideoPlayer
import unnamed.ImageOptions
import unnamed.ImageLoader
import unnamed.ActivityNavigator
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.GiftRequests
import unnamed.WastorConstants
import unnamed.BaseBottomDialogFragment
import unnamed.WastorCallManager
import unnamed.RequestBodyBuilder
import unnamed.setGone
import unnamed.setInvisible
import unnamed.isFastClick
import unnamed.onFailure
import unnamed.onSuccess
import unnamed.setVisibleIf

/**
 * show() is rerouted into a coroutine, while showGiftDialog is the direct path to the parent's
 * show.
 */
class GiftCustomDialog : BaseBottomDialogFragment() {

    /**
     * Set when an upload button is clicked. It is never reset here, so once true every later
     * onResume reloads the cards.
     */
    internal var resumeRefresh: Boolean = false

    /**
     * True after a successful reload. It makes the next back press be consumed and reported to the
     * view model instead of closing the dialog.
     */
    private var pendingDismiss = false

    private val viewModel: GiftCustomViewModel by viewModels()

    /**
     * Inflated on first access, whichever of onCreateView, onViewCreated or loadGiftCards touches
     * it first. The about link's listener is attached at that moment, once.
     */
    internal val viewBind by lazy {
        GiftCustomDialogBinding.inflate(layoutInflater).apply {
            wastorGiftCustomAbout.setOnClickListener { openAboutPage() }
        }
    }

    /**
     * Null until setGiftCards or a successful reload. onViewCreated reads it to choose between the
     * empty state and the list.
     */
    private var giftCards: WastorCustomizedGiftCards? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val createDialog = super.onCreateDialog(savedInstanceState)

        // Any key other than back returns false and keeps default handling. For back, the result
        // of consumePendingDismiss decides whether the dialog closes.
        createDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                consumePendingDismiss()
            } else false
        }

        // Runs on every dismissal whatever caused it, so the view model hears of each close.
        createDialog.setOnDismissListener { viewModel.notifyDismiss() }
        return createDialog
    }

    /**
     * Returns true only while pendingDismiss is set, and clears it, so at most one back press per
     * reload is swallowed. For example, after a reload succeeds the first back notifies and keeps
     * the dialog open. The second back returns false, closes the dialog, and the dismiss listener
     * notifies again.
     */
    private fun consumePendingDismiss(): Boolean {
        if (pendingDismiss) {
            viewModel.notifyDismiss()
            pendingDismiss = false
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBind.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading here means that coming back from an upload activity shows the updated
        // statuses.
        if (resumeRefresh) {
            loadGiftCards()
        }
    }

    private fun loadGiftCards() {
        // Launched in the fragment's lifecycleScope, so the request is cancelled together with the
        // fragment.
        lifecycleScope.launch {
            val customGiftAll = GiftRequests.getCustomizedGiftCards()
            // Logged-in users go through the login-assist call. Others first get the common params
            // added to the request, then use the plain call.
            val result = if (WastorApplication.isLogin()) {
                WastorCallManager.createCoroutineMaCallWithLoginAssist<WastorCustomizedGiftCards>(
                    true,
                    null,
                    customGiftAll
                )
            } else {
                RequestBodyBuilder.addCommonParams(customGiftAll)
                WastorCallManager.createCoroutineMaCall<WastorCustomizedGiftCards>(false, null, false, customGiftAll)
            }
            // Failure is ignored: the old list and the pendingDismiss flag stay as they were.
            result.onSuccess { data ->
                giftCards = data.data
                // The gifts are copied into a new ArrayList. The as? cast skips the update when
                // onViewCreated attached no GiftCardAdapter.
                giftCards?.let { cards ->
                    (viewBind.wastorGiftCustomRv.adapter as? GiftCardAdapter)?.setNewData(ArrayList(cards.gifts))
                }
                pendingDismiss = true
            }.onFailure { }
        }
    }

    /**
     * Opens the rule page in the web view activity, passing its URL and a height-width ratio of
     * 1.24 as extras.
     */
    private fun openAboutPage() {
        viewBind.root.context.startActivity(
            Intent(context, WastorWebViewActivity::class.java)
                .putExtra("base_webview_url", WastorConstants.customMadeGiftRuleUrl)
                .putExtra("height_width_ration", 1.24f)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy lets the null check hold for the var. With no cards, the empty view shows
        // and the list is set invisible, so it still takes layout space. Otherwise a fresh adapter
        // receives a copy of the gifts.
        val give = giftCards
        if (give == null) {
            viewBind.wastorGiftCustomNoData.visibility = View.VISIBLE
            viewBind.wastorGiftCustomAbout.setBackgroundResource(R.drawable.wastor_gift_custom_about)
            viewBind.wastorGiftCustomRv.setInvisible()
        } else {
            viewBind.wastorGiftCustomRv.layoutManager = WastorWrapLinearLayoutManager(context)

            val adapter = GiftCardAdapter()
            val arrayList = ArrayList<WastorCustomizedGiftCards.Item>()
            arrayList.addAll(give.gifts)
            adapter.setNewData(arrayList)
            viewBind.wastorGiftCustomRv.adapter = adapter
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The show is launched in this fragment's lifecycleScope, so it runs on the main thread
        // and only while that scope is active: the cards load first, then the dialog shows them.
        lifecycleScope.launch { showGiftDialogCoroutine(this@GiftCustomDialog, manager, tag ?: "") }
    }

    /**
     * For the cards to appear, call this before the view is created, since onViewCreated is where
     * the field becomes an adapter.
     */
    fun setGiftCards(cards: WastorCustomizedGiftCards) {
        giftCards = cards
    }

    /**
     * Bypasses the overridden show() and calls the parent's show directly.
     */
    fun showGiftDialog(manager: FragmentManager, tag: String) {
        super.show(manager, tag)
    }

    // Hides the loading indicator of the given activity once the dialog's root view is ready.
    private inner class GiftCardUploadAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            viewBind.root.post(ActivityTask(activity, 1))
        }
    }

    /**
     * Binds each card through GiftCardViewHolder. selection keeps the last value returned by
     * GiftVideoPlayer.preview.
     */
    inner class GiftCardAdapter :
        BaseRecyclerAdapter<WastorCustomizedGiftCards.Item, GiftCardAdapter.GiftCardViewHolder>() {

        private var selection: GiftVideoPlayer? = null

        override fun onCreateItemHolder(
            parent: ViewGroup,
            viewType: Int
        ): GiftCardViewHolder {
            return GiftCardViewHolder(
                GiftCustomDialogItemBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }

        override fun convert(
            holder: GiftCardViewHolder,
            e: WastorCustomizedGiftCards.Item?
        ) {
            // Null items are skipped, leaving the holder as it was last bound.
            if (e == null) return
            holder.bind(e)
        }

        inner class GiftCardViewHolder(private val viewBindH: GiftCustomDialogItemBinding) :
            ItemViewHolder(viewBindH.root) {

            /**
             * Built once per holder: rounded corners of 10 dp, and the same default drawable for
             * loading, empty URI and failure.
             */
            private val imageOptions =
                ImageOptions.Builder()
                    .roundCorner(DensityUtils.dp(10f))
                    .showImageOnLoading(R.drawable.wastor_default_diagram)
                    .showImageForEmptyUri(R.drawable.wastor_default_diagram)
                    .showImageOnFail(R.drawable.wastor_default_diagram)
                    .build()

            fun bind(data: WastorCustomizedGiftCards.Item) {
                // Selecting a TextView is what lets a marquee ellipsize scroll, if the layout sets
                // one.
                viewBindH.expireText.isSelected = true
                viewBindH.nameText.text = data.name
                ImageLoader.getInstance().displayImage(data.thumbnail, viewBindH.imageView, imageOptions)
                // All texts and listeners are reassigned on every bind, so a recycled holder never
                // keeps the previous item's click targets.
                bindStatusBadge(data)
                bindActionButton(data)
                bindStatus(data)
                bindCardClick(data)
            }

            private fun bindCardClick(item: WastorCustomizedGiftCards.Item) {
                viewBindH.imageView.setOnClickListener { view ->
                    onCardClicked(item, view)
                }
            }

            private fun onCardClicked(item: WastorCustomizedGiftCards.Item, view: View) {
                // Repeated quick taps are dropped. If the top activity is not a
                // WastorBasisActivity, the tap does nothing and no loading shows.
                if (view.isFastClick()) return
                val topActivity = ActivityNavigator.getTopActivity()
                if (topActivity is WastorBasisActivity) {
                    // Loading is shown before the preview starts. GiftCardUploadAction is handed
                    // to preview as the callback that posts the follow-up task to the dialog's
                    // root view.
                    topActivity.showLoading()
                    this@GiftCustomDialog.lifecycleScope.launch {
                        selection = GiftVideoPlayer.preview(
                            topActivity,
                            item,
                            GiftCardUploadAction(topActivity)
                        )
                    }
                }
            }

            /**
             * Status picks the background and the text together. Statuses 1 to 4 each have their
             * own pair, and any other value gets the last one. Status 2 switches its text when
             * giftId is positive.
             */
            private fun bindStatusBadge(item: WastorCustomizedGiftCards.Item) {
                viewBindH.tagText.setBackgroundResource(
                    when (item.status) {
                        1 -> R.drawable.wastor_shape_bg_gift_custom_allow_used
                        2 -> R.drawable.wastor_shape_bg_gift_custom_approval
                        3 -> R.drawable.wastor_shape_bg_gift_custom_allow_non
                        4 -> R.drawable.wastor_shape_bg_gift_custom_allow_online
                        else -> R.drawable.wastor_shape_bg_gift_custom_allow_offline
                    }
                )
                viewBindH.tagText.text = when (item.status) {
                    1 -> ResourceUtils.getString(R.string.wastor_txt_gift_custom_allow_used)
                    2 -> if (item.giftId > 0) ResourceUtils.getString(R.string.wastor_txt_gift_custom_approval2) else ResourceUtils.getString(R.string.wastor_txt_gift_custom_approval)
                    3 -> ResourceUtils.getString(R.string.wastor_txt_gift_custom_allow_non)
                    4 -> ResourceUtils.getString(R.string.wastor_txt_gift_custom_allow_online)
                    else -> ResourceUtils.getString(R.string.wastor_txt_gift_custom_allow_offline)
                }
            }

            private fun bindActionButton(item: WastorCustomizedGiftCards.Item) {
                // The button shows for statuses 1 and 3, and for 4 only with a positive num. Its
                // label is the use string for 1 and 3, otherwise the upgrade string followed by
                // the count: num 2 gives upgrade plus "(2)".
                viewBindH.giftButton.setVisibleIf(item.status == 1 || item.status == 3 ||
                    (item.status == 4 && item.num > 0))
                viewBindH.giftButton.text = if (item.status == 1 || item.status == 3) {
                    ResourceUtils.getString(R.string.wastor_use)
                } else {
                    "${ResourceUtils.getString(R.string.wastor_upgrade)}(${item.num})"
                }
                viewBindH.giftButton.setOnClickListener { view -> handleUploadClick(item, view) }
            }

            private fun handleUploadClick(item: WastorCustomizedGiftCards.Item, view: View) {
                // srcType 1 starts a picture upload, 2 a video upload, and anything else starts
                // nothing. A null context returns before resumeRefresh is set, while an unknown
                // srcType still sets it.
                when (item.srcType) {
                    1 -> {
                        WastorGiftCustomUploadActivity.startPictureUpload(this@GiftCustomDialog.context ?: return, item.id)
                    }
                    2 -> {
                        WastorGiftCustomUploadActivity.startVideoUpload(this@GiftCustomDialog.context ?: return, item.id)
                    }
                    else -> {}
                }
                resumeRefresh = true
            }

            private fun bindStatus(item: WastorCustomizedGiftCards.Item) {
                // Mirrors the badge: status 4 splits on num > 0 and status 2 on giftId > 0. So
                // status 2 with giftId 5 goes to bindNewState, while giftId 0 goes to
                // bindApprovalState.
                when (item.status) {
                    4 ->
                        if (item.num > 0) bindOfflineUpgrade(item) else bindOfflineState(item)
                    3 -> bindOnlineDetail(item)
                    2 ->
                        if (item.giftId > 0) bindNewState(item) else bindApprovalState(item)
                    1 -> bindExpireState(item)
                    else -> clearCard(item)
                }
            }

            @SuppressLint("SetTextI18n")
            private fun bindOfflineState(item: WastorCustomizedGiftCards.Item) {
                // The date is appended directly after the string resource, not formatted into it.
                // The sub-line is drawn in opaque white.
                viewBindH.expireText.text = "${ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_offline)}${item.giftExpiredAtDate}"
                viewBindH.expireSubText.setTextColor(Color.parseColor("#FFFFFFFF"))
                viewBindH.expireSubText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_new_ic_change)
            }

            @SuppressLint("SetTextI18n")
            private fun bindOfflineUpgrade(item: WastorCustomizedGiftCards.Item) {
                // Same expiry line as bindOfflineState; only the sub-line text differs.
                viewBindH.expireText.text = "${ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_offline)}${item.giftExpiredAtDate}"
                viewBindH.expireSubText.setTextColor(Color.parseColor("#FFFFFFFF"))
                viewBindH.expireSubText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_upgrade)
            }

            private fun bindNewState(item: WastorCustomizedGiftCards.Item) {
                viewBindH.expireText.text = ""
                viewBindH.expireSubText.setTextColor(Color.parseColor("#FFFE6A8F"))
                viewBindH.expireSubText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_new_ic)
            }

            private fun bindOnlineDetail(item: WastorCustomizedGiftCards.Item) {
                // Both strings are format templates: StringFormatter fills in giftExpireDays and
                // allowNonValue.
                viewBindH.expireText.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_online), item.giftExpireDays)
                viewBindH.expireSubText.setTextColor(Color.parseColor("#FFFE6A8F"))
                viewBindH.expireSubText.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_allow_non), item.allowNonValue)
            }

            private fun bindApprovalState(item: WastorCustomizedGiftCards.Item) {
                // Same expiry line as bindOnlineDetail. The sub-line shows the approval text
                // instead of a formatted value.
                viewBindH.expireText.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_online), item.giftExpireDays)
                viewBindH.expireSubText.setTextColor(Color.parseColor("#B2FFFFFF"))
                viewBindH.expireSubText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_approval)
            }

            @SuppressLint("SetTextI18n")
            private fun bindExpireState(item: WastorCustomizedGiftCards.Item) {
                viewBindH.expireText.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_online), item.giftExpireDays)
                viewBindH.expireSubText.setTextColor(Color.parseColor("#FF6FFFF1"))
                // The card's own expiry date is appended after the expire string, beside the
                // gift's remaining days above.
                viewBindH.expireSubText.text = "${ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_expire)}${item.cardExpiredAtDate}"
            }

            private fun clearCard(item: WastorCustomizedGiftCards.Item) {
                // Statuses outside 1 to 4 leave both lines empty.
                viewBindH.expireText.text = ""
                viewBindH.expireSubText.text = ""
            }

        }
    }
}
