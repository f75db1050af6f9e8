package unnamed

import android.view.ViewGroup
import miller.MillerParty

class Adapter : BaseRecyclerAdapter<GiftEntry, Adapter.ViewHolder>() {

    override fun dispose(holder: ViewHolder, data: GiftEntry) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        holder.bind(data)
    }

    override fun build(parent: ViewGroup, viewType: Int): ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Inflated without the parent; viewType is ignored, so every row has one layout.
        val bi = RocketStatusGiftItemBinding.inflate(mLayoutInflater)
        return ViewHolder(bi)
    }

    class ViewHolder(viewBind: RocketStatusGiftItemBinding) : ItemViewHolder(viewBind.getRootLayout()) {

        val binding: RocketStatusGiftItemBinding = viewBind

        fun bind(data: GiftEntry) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A count above 1 shows name×count, such as "Rose×3"; otherwise the name alone.
            binding.descText.setText(if (data.count > 1) StringFormatter.format("%s×%s", data.name, data.count) else data.name)

            ImageLoader.getInstance().load(data.imageUrl, binding.giftImage)
        }
    }
}
