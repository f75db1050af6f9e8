/*
 * Shows rewards as rows of image and text; items is read at bind time, so assigning a new list
 * needs a notify call for the rows to change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The rocket luck draw's rewards, each as its image over name×count (the name alone for one). */
class RewardAdapter : RecyclerView.Adapter<RewardAdapter.ViewHolder>() {
    var items: List<RewardItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RocketStatusGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Above one the count is appended, e.g. a num of 3 shows the name followed by ×3; a num of
        // 1 or less shows the name alone.
        holder.binding.descText.text = if (item.num > 1) StringFormatter.format("%s×%s", item.name, item.num) else item.name
        ImageLoader.getInstance().load(item.icon, holder.binding.giftImage)
    }

    class ViewHolder(val binding: RocketStatusGiftItemBinding) : RecyclerView.ViewHolder(binding.getRootLayout())
}
