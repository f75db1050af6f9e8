package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.miller.parties.R
import miller.MillerParty

/**
 * Row of party modes in KroomModeFragment. It holds the selected mode type (starting from the
 * room's current mode), and the entry whose littleGameType equals it is drawn highlighted.
 */
class ModeAdapter : BaseRecyclerAdapter<GameEntry, ItemViewHolder>() {

    var selected: Int = RoomCore.getInstance().getMode().getModeType()
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun createHolder(parent: ViewGroup, type: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ItemViewHolder(MicNumViewHolder.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: GameEntry) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val binding = holder.getBinding<MicNumViewHolder>() ?: return
        binding.wastorTvName.text = item.name
        val name = binding.wastorTvName
        name.setTextColor(ResourceUtils.getColor(name.context,
            if (selected == item.littleGameType) R.color.wastor_t1 else R.color.wastor_pure_white_50))
        // A server entry names its picture by url; the built-in ones by a drawable.
        ImageLoader.getInstance().load(if (item.url.isNullOrEmpty()) item.localImageRes else item.url, binding.wastorIvImage)
    }
}
