/*
 * Binds rows of family admin slots in a RecyclerView, all built from one item layout. Each row
 * takes one of three looks from the item's type: 2 shows a member's avatar and nickname, 1 shows a
 * fixed image and text, and any other type shows a lock image and its text. The delete button
 * appears only for type 2 with a member while showDeleteButton is set. dispatchChildClick passes
 * child taps to onItemChildClickListener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

class WastorFamilyAdminAdapter : BaseRecyclerAdapter<WastorFamilyAdminLeaderInfo?, RecyclerView.ViewHolder>() {

    /**
     * This flag is read on each bind, so changing it affects a row only when that row is bound
     * again.
     */
    var showDeleteButton: Boolean = false

    /**
     * The holder must be an ItemViewHolder. Any other type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: WastorFamilyAdminLeaderInfo?) {
        bindItem(holder as ItemViewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun bindItem(holder: ItemViewHolder, item: WastorFamilyAdminLeaderInfo?) {
        // A null item leaves the holder exactly as it was last bound, including its old text,
        // image and click listeners.
        if (null == item) {
            return
        }
        val deleteButton = holder.findView(R.id.wastor_ivDelete) as ImageView
        val avatarImageView = holder.findView(R.id.wastor_ivAvatar) as ImageView
        // The button is reset first because holders are recycled. Without this, a row that once
        // showed the button would keep showing it.
        deleteButton.visibility = View.INVISIBLE
        when (item.type) {
            2 -> {
                val member = item.memberInfo
                if (null != member) {
                    ImageLoader.getInstance().load(member.avatar, avatarImageView)
                    holder.setText2(R.id.wastor_tvName, member.nickname)
                    if (showDeleteButton) {
                        ViewUtils.setVisible(deleteButton)
                    }
                } else {
                    // With no member, loading null and setting empty text clear what a recycled
                    // holder showed, and the delete button stays hidden.
                    ImageLoader.getInstance().load(null, avatarImageView)
                    holder.setText2(R.id.wastor_tvName, "")
                }
            }
            1 -> {
                ImageLoader.getInstance().load(
                    R.drawable.wastor_family_admin_member, holder.findView(R.id.wastor_ivAvatar) as ImageView
                )
                holder.setText2(R.id.wastor_tvName, ResourceUtils.getString(R.string.wastor_family_admin_no))
            }
            else -> {
                ImageLoader.getInstance().load(
                    R.drawable.wastor_family_admin_lock, holder.findView(R.id.wastor_ivAvatar) as ImageView
                )
                holder.setText2(R.id.wastor_tvName, ResourceUtils.getString(R.string.wastor_family_admin_unlock))
            }
        }
        // Both views report to the child click listener with the holder's position, so listeners
        // tell them apart by the clicked view.
        deleteButton.setOnClickListener(SwitchingClickListener(this, holder, 0))
        avatarImageView.setOnClickListener(SwitchingClickListener(this, holder, 1))
    }

    /** A tap on a row's delete button or avatar, handed on with the row's position. */
    fun dispatchChildClick(holder: ItemViewHolder, v: View) {
        // The position is read at tap time, so it reflects the row's current place. It can be
        // RecyclerView.NO_POSITION if the holder is no longer bound.
        onItemChildClickListener?.onItemChildClick(this, v, holder.bindingAdapterPosition)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent, R.layout.wastor_item_family_admin_leader)
    }

}
