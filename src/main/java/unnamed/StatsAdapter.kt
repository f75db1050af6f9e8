package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

/**
 * A user's medal counts by level, highest first: setData takes the counts of levels 4, 3, 2 and
 * 1, and each shows as its level badge and the count.
 */
class StatsAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private var counts: List<Int> = emptyList()

    fun setData(counts: List<Int>) {
        this.counts = counts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = counts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(parent, R.layout.wastor_item_medal_stats)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.findView<ImageView>(R.id.wastor_iv_stats_level).setImageResource(MedalIconResolver.levelIcon(4 - position))
        holder.findView<TextView>(R.id.wastor_tv_stats_count).text = counts[position].toString()
    }
}
