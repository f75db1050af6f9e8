/*
 * Registered by RushingDialog.showTipsBubble, this listener runs on each layout pass until the
 * bubble has a width. It then removes itself and sets the start margins of the bubble and the
 * arrow, measured from the recycler and anchor offsets and mirrored for RTL.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

// Centers the tips bubble and its arrow over the anchor item once the bubble is measured
class TipArrowPositioner(
    private val layout: LinearLayout,
    private val dialog: RushingDialog,
    private val anchor: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val view = layout
        if (view.measuredWidth > 0) {
            dialog.llTips.viewTreeObserver?.removeOnGlobalLayoutListener(this)

            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            val containerOffset = dialog.recyclerView.left + dialog.recyclerView.paddingLeft
            val anchorOffset = containerOffset + anchor.left + anchor.paddingLeft
            val anchorCenter = anchorOffset + anchor.measuredWidth / 2
            val positionFromStart = if (StringFormatter.isRtl()) dialog.ctlLayout.measuredWidth - anchorCenter else anchorCenter

            // With a recycler left of 20 plus padding 10, and an anchor left of 100 and width 80,
            // the center is 170. A 200-wide bubble then gets a margin of 70, and a 24-wide arrow
            // gets 170 minus 70 minus 12, which is 88. A negative margin is clamped to 0, and the
            // arrow offset grows so the arrow stays under the anchor.
            layoutParams.marginStart = positionFromStart - view.measuredWidth / 2
            if (layoutParams.marginStart < 0) {
                layoutParams.marginStart = 0
            }
            view.layoutParams = layoutParams

            (dialog.ivTriangle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { triangleParams ->
                triangleParams.marginStart = positionFromStart - layoutParams.marginStart - DensityUtils.arrowWidth / 2
                dialog.ivTriangle.layoutParams = triangleParams
            }
        }
    }
}
