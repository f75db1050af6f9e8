/*
 * A recycler adapter that shows seat items with a one-based position number and an avatar, and
 * marks one selected item with a border on its avatar. selectedPosition is shared by binding,
 * toggleSelection and avatar clicks, and each change notifies the affected positions so their
 * borders are redrawn. setItems resets the selection to the first item.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import de.hdodenhof.circleimageview.CircleImageView
import miller.MillerParty

class PkTimeAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Index compared against the holder's adapter position when binding; starts at 0.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Items are cast to MicSlot?, so a non-null item of any other type throws
        // ClassCastException.
        bindItem(holder as ItemViewHolder, item as MicSlot?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Empty-state rows use the base class holder; every other view type gets an avatar item
        // holder.
        if (viewType == TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType)
        return createItemHolder(parent, viewType)
    }

    override fun toggleSelection(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        selectedPosition = position
        super.toggleSelection(position)
        // Redraws the newly selected row so that its avatar gets the border.
        notifyItemChanged(selectedPosition)
    }

    override fun setItems(items: Collection<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        selectedPosition = 0
        super.setItems(items)
    }

    fun getSelectedPosition(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return selectedPosition
    }

    fun bindItem(holder: ItemViewHolder, item: MicSlot?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When an item or its propers is null, the number and avatar keep whatever was bound
        // before, but the border below is still updated. A stored position of 0 is shown as 1.
        item?.propers?.let {
                holder.setText2(R.id.wastor_tvPos, (it.position + 1).toString())
                ImageLoader.getInstance().load(it.avatar, holder.findView(R.id.wastor_ivAvatar) as ImageView)
        }
        (holder.findView(R.id.wastor_ivAvatar) as CircleImageView).setBorderWidth(
            if (holder.bindingAdapterPosition == selectedPosition) DensityUtils.highlightBorder else 0
        )
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_pk_time_user)
        
        holder.setOnClickListener2(R.id.wastor_ivAvatar) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val pos = holder.bindingAdapterPosition
            // The old index is kept so both it and the new one can be refreshed.
            val lastPos = selectedPosition
            // Tapping the avatar that is already selected keeps the selection and only rebinds
            // that row.
            if (pos != lastPos) {
                selectedPosition = pos
            }
            // refresh both the previously and the newly selected avatar
            notifyItemChanged(lastPos)
            notifyItemChanged(pos)
        }
        return holder
    }
}
