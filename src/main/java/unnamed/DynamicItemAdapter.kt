/*
 * Extends the sound list adapter so that each new item holder's dynamic item view shows its
 * publish time and uses display mode 1. After the view's queued post runs, the first bottom line
 * is hidden and the second is shown. Both creation paths go through createSoundItem.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.dynamic.ui.view.WastorDynamicItemView
import miller.MillerParty

class DynamicItemAdapter(activity: Activity) : SoundListAdapter(activity) {
    override fun onCreateItemHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null parent throws at the non-null assertion.
        return this.createSoundItem(parent!!, viewType)
    }

    override fun createSoundItem(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = super.createSoundItem(parent, viewType)
        // The cast throws if the holder's view with this id is absent or of another type.
        val dynamicItemView = holder.findView(R.id.wastor_dynamicItem) as WastorDynamicItemView
        dynamicItemView.showPublishTime()
        dynamicItemView.setDisplayMode(1)
        // Posted to the view's queue, so the line change runs after the current creation call has
        // returned.
        dynamicItemView.post {
            dynamicItemView.applyLineVisibility()
        }
        return holder
    }

    /**
     * Skips either line if the item view has no view with that id.
     */
    private fun WastorDynamicItemView.applyLineVisibility() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        findViewById<View>(R.id.wastor_bottomLine)?.let {
            ViewUtils.setGone(it)
        }
        findViewById<View>(R.id.wastor_bottomLine2)?.let {
            ViewUtils.setVisible(it)
        }
    }
}
