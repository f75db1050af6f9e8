/*
 * Shows the selected photos in a RecyclerView, followed by an "add" cell stored as a null item
 * when there are fewer than 9 photos. setPhotos builds the item list, getItemType maps null to
 * type 1 and photos to type 0, and createPhotoHolder sets each holder up once for its type.
 * bindPhoto loads the image and sets the start margin. Taps on a photo's delete button reach the
 * adapter's onItemClickListener through onPhotoClick, which passes the holder's position at tap
 * time.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorRatioFrameLayout
import miller.MillerParty

/**
 * 选择照片
 */
class PublishPhotoAdapter : BaseRecyclerAdapter<ImageItem?, RecyclerView.ViewHolder>() {
    /**
     * Counts photos only, not the add cell: 3 photos give itemCount 3 and 4 list items.
     */
    private var itemCount = 0
    /**
     * Converted from dp to pixels once at construction and applied only to the cell at position 0.
     */
    private val marginStart: Int = DensityUtils.dp(13.33f)

    companion object {
        private fun handleItemClick(
            adapter: PublishPhotoAdapter, holder: ItemViewHolder, view: View
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Nothing happens when no listener is set. The position is read when the tap happens,
            // so it matches where the holder currently is.
            adapter.onItemClickListener?.onItemClick(
                adapter,
                view,
                holder.getPosition(),
            )
        }

        fun onPhotoClick(
            adapter: PublishPhotoAdapter, holder: ItemViewHolder, view: View
        ) {
            handleItemClick(adapter, holder, view)
        }
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder, item: ImageItem?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bindPhoto(holder as ItemViewHolder, item)
    }

    override fun onCreateItem(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createPhotoHolder(parent, viewType)
    }

    // null 项是“添加”按钮，类型为 1
    override fun getItemType(position: Int): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return if (getItem(position) != null) 0 else 1
    }

    /**
     * The margin is assigned on every bind, with 0 for every cell except position 0, so a recycled
     * holder never keeps the first cell's margin.
     */
    fun bindPhoto(holder: ItemViewHolder, photo: ImageItem?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item is the add cell; it keeps the add drawable set when the holder was created,
        // and no image is loaded.
        if (photo != null) {
            ImageLoader.instance().load(photo.url, holder.findView<ImageView>(R.id.wastor_ivPhoto))
        }

        // 修改间距
        val layoutParams = holder.itemView.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).marginStart = if (holder.getPosition() == 0) marginStart else 0
    }

    fun createPhotoHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_dynamic_recy_item_publish_photo_select)
        // Ratio 1 makes every cell square.
        holder.findView<WastorRatioFrameLayout>(R.id.wastor_rootLayout).setRatio(1f)

        // Type 1 comes from getItemType for the null add item. It shows the add icon, hides the
        // delete button and attaches no listener; photo holders get a visible delete button wired
        // to onPhotoClick.
        if (viewType == 1) {
            holder.setImageResource2(
                R.id.wastor_ivPhoto, R.drawable.wastor_dynamic_publish_photo_add
            )
            holder.setVisibility2(R.id.wastor_ivDelete, View.GONE)
        } else {
            holder.setVisibility2(R.id.wastor_ivDelete, View.VISIBLE)
            holder.setOnClickListener2(R.id.wastor_ivDelete) {
                onPhotoClick(this, holder, it)
            }
        }

        return holder
    }

    fun setPhotos(photos: List<ImageItem>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        itemCount = photos.size

        // 不足 9 张时在末尾放一个添加按钮
        val items = mutableListOf<ImageItem?>()
        items.addAll(photos)
        // With 8 photos the list holds 9 items ending with the add cell; with 9 or more photos
        // there is no add cell.
        if (itemCount < 9) {
            items.add(null)
        }

        setItems(items)
    }
}
