/*
 * Lists mic slots followed by one trailing null entry that is drawn as an "add" cell. The init
 * block seeds that null, so an empty adapter still shows the add cell. addItem rebuilds the list
 * so the null always stays last and is dropped once four slots are filled. getItemViewType maps
 * null entries to type 1 and slots to type 0, and createHolder turns those types back into
 * layouts.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.miller.parties.R
import miller.MillerParty

class AddUserAdapter(val resId: Int) : BaseRecyclerAdapter<MicSlot?, ItemViewHolder>() {

    init {
        data.add(null)
    }

    override fun getItemViewType(position: Int): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = getItemOrNull(position)
        // Null items use type 1, the add layout; createHolder relies on this mapping.
        return if (item != null) 0 else 1
    }

    fun addItem(data: MicSlot) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val list = mutableListOf<MicSlot?>()
        list.addAll(this.data)
        // remove(null) drops only the first null, which is the single trailing placeholder this
        // method keeps.
        list.remove(null)
        list.add(data)
        // With two slots, adding one gives size 3, so the placeholder is re-added for four
        // entries. With three slots, adding one gives size 4, and the add cell disappears.
        if (list.size < 4) {
            list.add(null)
        }
        setNewData(list)
    }

    override fun bindViewHolder(holder: ItemViewHolder, item: MicSlot?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (item == null) {
            ImageLoader.getInstance().load(resId, holder.findView(R.id.wastor_ivAdd) as ImageView)
            return
        }

        // A slot whose propers is null is left unbound, so its views keep whatever the recycled
        // holder last showed.
        val propers = item.propers ?: return
        // Positions are zero-based, so position 0 is labelled "1".
        holder.setText2(R.id.wastor_tvPos, (propers.position + 1).toString())
        ImageLoader.getInstance().load(propers.avatar, holder.findView(R.id.wastor_ivAvatar) as ImageView)
        holder.setBackgroundResource2(
            R.id.wastor_tvPos,
            when (resId) {
                R.drawable.wastor_kroom_group_add_user_red -> R.drawable.wastor_shape_circle_red
                else -> R.drawable.wastor_shape_circle_12abf6
            }
        )

        // Delete is visible only when the item count equals the data size (no header or empty cell).
        holder.setVisibility2(R.id.wastor_ivDelete, if (getItemCount() == getDataSize()) View.VISIBLE else View.GONE)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ItemViewHolder(
            parent,
            when (viewType) {
                1 -> R.layout.wastor_kroom_recy_item_pk_group_user_add
                else -> R.layout.wastor_kroom_recy_item_pk_group_user
            }
        )
    }
}
