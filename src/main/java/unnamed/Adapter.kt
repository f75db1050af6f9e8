/*
 * Shows reward items in a RecyclerView list. createHolder inflates one gift-item binding per
 * holder, and bindItem hands each RewardItem to that holder. The holder writes the item's label
 * and loads its icon into the image view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import miller.MillerParty

class Adapter : BaseRecyclerAdapter<RewardItem, Adapter.ViewHolder>() {

    override fun bindItem(holder: ViewHolder, data: RewardItem) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        holder.bind(data)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val bi = RocketStatusGiftItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(bi)
    }

    class ViewHolder(viewBind: RocketStatusGiftItemBinding) : ItemViewHolder(viewBind.getRootLayout()) {

        val binding: RocketStatusGiftItemBinding = viewBind

        fun bind(data: RewardItem) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A count above 1 is appended to the name, so name "Rose" with num 3 shows "Rose×3". A
            // count of 1 or less shows the bare name.
            binding.descText.setText(if (data.num > 1) StringFormatter.format("%s×%s", data.name, data.num) else data.name)

            ImageLoader.getInstance().load(data.icon, binding.giftImage)
        }
    }
}
