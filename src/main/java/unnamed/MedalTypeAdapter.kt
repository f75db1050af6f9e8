package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The medals of one type in a grid: each shows its image (grey while not obtained) and name, and a
 * claimable one its glow. In select mode the tapped medal stays marked.
 */
class MedalTypeAdapter(private val selectMode: Boolean) :
    BaseRecyclerAdapter<MedalInfo, MedalTypeAdapter.ViewHolder>() {

    class ViewHolder(val binding: MedalTypeItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var selected = -1

    /** Starts with no medal selected. */
    fun initialize() {
        selected = -1
        setSelectedItem(null)
    }

    fun refresh() {
        refreshData()
    }

    override fun toggleSelection(position: Int) {
        selected = if (selected == position) -1 else position
        super.toggleSelection(position)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MedalTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun convert(holder: ViewHolder, item: MedalInfo) {
        val binding = holder.binding
        val obtained = item.count > 0
        ImageLoader.getInstance().display(if (obtained || item.url_gray.isEmpty()) item.url else item.url_gray, binding.ivMedal)
        binding.tvName.text = item.name
        binding.root.isSelected = selectMode && holder.bindingAdapterPosition - headerCount == selected
        if (item.isClaimable()) {
            binding.animView.visibility = View.VISIBLE
            binding.animView.play()
        } else {
            binding.animView.visibility = View.INVISIBLE
        }
    }
}
