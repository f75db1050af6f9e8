/*
 * RecyclerView adapter that shows each medal as a looping animation sized itemSize by itemSize.
 * createMedalHolder configures the player once per holder and installs WearMedalAnimCallback;
 * bindMedal stores the medal url in a view tag and loads resource_url, or plays the url as PNG
 * when resource_url is empty.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import miller.MillerParty

class WearMedalAdapter(
    private val itemSize: Int = 0
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createMedalHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Items must be MedalInfo and holders ItemViewHolder, otherwise the casts throw
        // ClassCastException.
        bindMedal(holder as ItemViewHolder, item as MedalInfo)
    }

    /**
     * 绑定展示勋章动画
     *
     */
    fun bindMedal(holder: ItemViewHolder, medal: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val itemView = holder.findView<WastorAnimPlayView>(R.id.wastor_image)
        itemView?.let {
            // WearMedalAnimCallback reads this tag in onStop to reload the url when playback
            // stops.
            it.setTag(R.id.wastor_tvValue, medal.url)
            if (medal.resource_url.isNotEmpty()) {
                it.loadSource(medal.resource_url)
            } else {
                it.playWithOptions(
                    medal.url,
                    SvgaDefaults.ImageFormat.PNG,
                    null
                )
            }
        }
    }


    /**
     * 创建勋章view
     *
     */
    fun createMedalHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = ItemViewHolder(
            parent,
            R.layout.wastor_activity_user_info_wear_medal
        )
        val itemView = holder.findView<WastorAnimPlayView>(R.id.wastor_image)
        itemView.options.autoPlay = true
        // Int.MAX_VALUE repetitions make the animation loop effectively forever.
        itemView.setLoop(Int.MAX_VALUE)
        itemView.options.scaleType = ImageView.ScaleType.FIT_CENTER
        itemView.delegate = WearMedalAnimCallback(itemView)

        // With the default itemSize of 0 the item gets zero width and height.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
        return holder
    }

}
