/*
 * Handles the prize-list response for the rushing dialog. It starts or hides the countdown, builds
 * the gold description on the ThreadUtil thread and posts it back to the description view. It then
 * loads the prizes into the adapter with the best unreceived one preselected. Each step that
 * touches views first checks that the dialog is still active.
 */
package unnamed

import android.os.SystemClock
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R

class PrizeListCallback(private val dialog: RushingDialog) : ResponseParser<ApiEnvelope<PrizeData>>() {
    override fun onSuccess(code: Int, result: ApiEnvelope<PrizeData>?, requestId: Int, userData: Any?) {
        val prizeData = result?.data ?: return
        // The response can arrive after the dialog has closed, so views are touched only while it
        // is still active.
        if (!dialog.isActive) {
            return
        }

        if (prizeData.countdownSeconds > 0) {
            dialog.tvTime.visibility = View.VISIBLE
            // The base is set in the future so that the tick listener in RushingDialog can read
            // base minus now as the time left. For example, 90 seconds gives a base 90000 ms
            // ahead, which shows 80000 ms ten seconds later.
            dialog.tvTime.base = SystemClock.elapsedRealtime() + prizeData.countdownSeconds * 1000
            dialog.tvTime.start()
        } else {
            dialog.tvTime.visibility = View.GONE
        }

        ThreadUtil.execute { setPrizeText(prizeData, dialog) }

        var bestIndex = RecyclerView.NO_POSITION
        var maxCount = 0
        val prizes = prizeData.prizes
        if (prizes != null) {
            for ((index, item) in prizes.withIndex()) {
                // Picks the unreceived prize with the largest count. The strict greater-than keeps
                // the earliest of equal counts, and because maxCount starts at 0, zero counts or
                // an all-received list leave NO_POSITION. Counts 3 (received), 5, 5, 2 select
                // index 1.
                val isEligible = !item.isReceived && item.count > maxCount
                if (isEligible) {
                    maxCount = item.count
                    bestIndex = index
                }
            }
        }
        dialog.adapter.setItems(prizeData.prizes)
        // Set after the items so that the chosen row is rebound, which shows its tip through the
        // adapter's bound listener.
        dialog.adapter.selectedIndex = bestIndex
    }

    override fun onError(code: Int, msg: String?, requestId: Int, userData: Any?) {
    }

    companion object {
        @Suppress("DEPRECATION")
        private fun setPrizeText(prizeData: PrizeData, dialog: RushingDialog) {
            val spannable = SpannableStringBuilder.valueOf(
                Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_pay_punching_desc_all), prizeData.goldCount))
            )
            val imageSpans = spannable.getSpans(0, spannable.length, ImageSpan::class.java)
            imageSpans?.forEach { span ->
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                // Only image tags whose source is gold, in any letter case, are swapped for the
                // gold icon span; other images stay as parsed.
                if ("gold".equals(span.source, true)) {
                    spannable.replace(spanStart, spanEnd, createSpan(R.drawable.wastor_golds_66, DensityUtils.smallSize, DensityUtils.goldIconHeight, R.drawable.wastor_golds_66))
                    spannable.removeSpan(span)
                }
            }
            if (dialog.isActive) {
                // The text is built off the view's thread, so it is handed over with post, and
                // again only if the dialog is still active.
                dialog.tvDesc.post { dialog.tvDesc.text = spannable }
            }
        }
    }
}
