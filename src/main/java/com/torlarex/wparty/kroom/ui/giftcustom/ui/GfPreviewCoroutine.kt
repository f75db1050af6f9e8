/*
 * Builds a GiftData from the card's resource URL and, for cards with status 4, adds the video and
 * SVGA dynamics parsed from svga_url, then plays it through the dialog's view model. The
 * GiftVideoPlayer is created on first use, attached to the dialog's root view and stored in the
 * adapter, so later previews reuse it.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.app.Activity
import com.torlarex.wpty.page.activity.WastorBasisActivity
import miller.MillerParty
import unnamed.GiftData
import unnamed.GiftVideoPlayer
import unnamed.StringUtils
import unnamed.WastorCard

class GfPreviewCoroutine(
    private val dialog: GiftCustomDialog,
    private val adapter: GiftCardAdapter,
    private val card: WastorCard,
    private val activity: Activity,
) {
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val cb = GiftData()
        cb.url = card.resourceUrl
        // Only status 4 reads svga_url; for other cards the GiftData carries just the URL and its
        // default duration.
        if (card.status == 4) {
            val videoMap = StringUtils.parseVideoDynamicsJson(card.svga_url)
            if (videoMap != null && videoMap.isNotEmpty()) {
                cb.duration = 10_000
            }
            cb.videoMap = videoMap
            val dynamics = StringUtils.parseSvgaDynamicsJson(card.svga_url)
            if (dynamics != null) {
                cb.dynamicsA = dynamics.first as HashMap
                cb.dynamicsB = dynamics.second as HashMap
            }
        }
        dialog.handleBackKey()
        dialog.setPendingDismiss(true)
        val currentDialog = dialog
        val currentAdapter = adapter
        val currentActivity = activity
        // Locking on the dialog keeps the null check and the store together, so two concurrent
        // runs cannot each build and store their own player.
        synchronized(currentDialog) {
            if (currentAdapter.getSelectionOf() == null) {
                val player = GiftVideoPlayer(currentActivity as WastorBasisActivity)
                player.setViewGroup(currentDialog.getViewBindOf().getRoot())
                currentAdapter.setSelectionOf(player)
            }
        }
        val viewModel = dialog.getViewModelOf()
        // If the adapter still holds no player, the preview is skipped.
        val player = adapter.getSelectionOf() ?: return
        viewModel.play(player, cb, GiftCardUploadAction(dialog, activity))
    }
}
