/*
 * Shows a list of rings, each row with an action button whose look depends on whether the ring is
 * in use. createRingViewHolder wires the button once per holder, and bindRing sets the button
 * state along with the image and texts. A tap goes to onItemClickListener through
 * dispatchUseClick.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

/**
 * 戒指
 */
class RingAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Returns quietly when no listener is set. The index is layoutPosition minus the header
         * count, so with two headers a row at layout position 5 reports 3.
         */
        private fun dispatchUseClick(adapter: RingAdapter, holder: ItemViewHolder, view: View) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            val listener = adapter.onItemClickListener ?: return
            listener.onItemClick(adapter, view, holder.layoutPosition - adapter.getHeaderCount())
        }
    }

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        return createRingViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        bindRing(holder as ItemViewHolder, item as Ring?)
    }

    /**
     * A null ring leaves the row unchanged. Status 1 shows the in-use text with no background; any
     * other status shows the use text in white on a rounded background. Both branches set text,
     * color and background, so a recycled row keeps nothing from its last ring.
     */
    fun bindRing(holder: ItemViewHolder, item: Ring?) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        item ?: return
        if (item.status == 1) {
            holder.setText2(R.id.wastor_tvAction, ResourceUtils.getString(R.string.wastor_useing))
            holder.setTextColorFromResource(R.id.wastor_tvAction, R.color.wastor_a1)
            holder.setBackground(R.id.wastor_tvAction, null)
        } else {
            holder.setText2(R.id.wastor_tvAction, ResourceUtils.getString(R.string.wastor_use))
            holder.setTextColorFromResource(R.id.wastor_tvAction, R.color.wastor_pure_white)
            holder.setBackgroundResource2(R.id.wastor_tvAction, R.drawable.wastor_shape_bg_primary_r28)
        }
        ImageLoader.instance.display(item.imageUrl, holder.findView<ImageView>(R.id.wastor_ivImage))
        holder.setText2(R.id.wastor_tvName, item.name)
        holder.setText2(R.id.wastor_tvDesc, item.description)
    }

    /**
     * The click lambda reads the position only when tapped, so it stays correct after the holder
     * is rebound.
     */
    fun createRingViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_cp_recy_item_ring)
        holder.setOnClickListener2(R.id.wastor_tvAction) { v ->
            dispatchUseClick(this, holder, v)
        }
        return holder
    }
}
