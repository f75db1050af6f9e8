/*
 * Binds RoomProfile items to one card layout. The card shows a cover image, an online count and a
 * private-room icon, and it stays invisible when the room id is 0. Clicks report the item's index
 * in dataList to ItemClickListener through the view tag. The cover ImageOptions are built lazily
 * once and shared by all items. Each method body here also rewrites the shared
 * MillerParty.millerSign by shifting it right three bits and then left one.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.miller.parties.R

import miller.MillerParty

class VisitorRoomAdapter :
    BaseRecyclerAdapter<RoomProfile, ItemViewHolder>(),
    View.OnClickListener {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    var listener: ItemClickListener? = null
    /**
     * The options are built on first access via RoomCoverOptionsFactory, and the same instance is
     * reused by every bind afterwards.
     */
    val displayOptionsLazy = lazy(RoomCoverOptionsFactory)
    private val roomCoverOptions: ImageOptions
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return displayOptionsLazy.value
        }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createVisitorViewHolder(parent, viewType)
    }

    override fun bindItem(holder: ItemViewHolder, item: RoomProfile?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bindVisitor(holder, item)
    }

    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The tag holds the dataList index set in bindVisitor, and views without an Int tag are
        // ignored.
        val position = v.tag as? Int ?: return
        listener?.onItemClick(position)
    }

    fun bindVisitor(holder: ItemViewHolder, visitor: RoomProfile?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item leaves the recycled view exactly as the previous bind left it, including its
        // tag and click listener.
        if (visitor == null) return
        val view = holder.itemView

        val llOnline = holder.findView<View>(R.id.wastor_ll_online)
        ViewStyler.of(llOnline).setSolid(Color.parseColor("#CC000000"), DensityUtils.cornerRadius)

        // A room id of 0 makes the card invisible rather than gone, so it keeps its space in the
        // layout.
        val roomExists = visitor.ridValue != 0
        if (roomExists) {
            view.setVisible()
            val coverView = holder.findView<ImageView>(R.id.wastor_item_kroom_visit_portrait)
            if (coverView != null) {
                coverView.setVisible()
                ImageLoader.getInstance().loadImage(visitor.picUrl, coverView, roomCoverOptions)
            }
            holder.setText2(R.id.wastor_item_kroom_ol_num, visitor.userCount.toString())

            val privateIcon = holder.findView<View>(R.id.wastor_ivPrivate)
            if (privateIcon != null) {
                // A null password is treated as empty, which hides the private icon.
                val passwd = visitor.passwd ?: ""
                if (passwd.isNotEmpty()) {
                    privateIcon.setVisible()
                } else {
                    privateIcon.setGone()
                }
            }
        } else {
            view.setInvisible()
        }

        // The click is wired only if a listener is already set, so a listener added later needs a
        // rebind. indexOf gives the first equal item, or -1 if the item is missing.
        if (this.listener != null) {
            view.tag = dataList.indexOf(visitor)
            view.setOnClickListener(this)
        }
    }

    fun createVisitorViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // viewType is ignored, so every item uses the same layout.
        return ItemViewHolder(parent, R.layout.wastor_item_kroom_visit_home)
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.listener = listener
    }

    /**
     * It implements Function0 so it can be passed straight to lazy.
     */
    object RoomCoverOptionsFactory : Function0<ImageOptions> {

        fun create(): ImageOptions {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The same drawable serves as placeholder, error and fallback image, and covers are
            // center-cropped with a corner rounding of 8.
            return ImageOptions.Builder()
                .placeholder(R.drawable.wastor_default_diagram)
                .error(R.drawable.wastor_default_diagram)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .transform(CornerRounding(8))
                .fallback(R.drawable.wastor_default_diagram)
                .build()
        }

        override fun invoke(): ImageOptions {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return create()
        }
    }
}
