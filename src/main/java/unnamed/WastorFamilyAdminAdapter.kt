package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

class WastorFamilyAdminAdapter : BaseRecyclerAdapter() {

    /**
     * A change takes effect only when rows are bound again.
     */
    var showDeleteButton: Boolean = false

    /**
     * The holder must be an ItemViewHolder and the item a FamilyAdminSlot or null. Any other type
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        bindItem(holder as ItemViewHolder, item as FamilyAdminSlot?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun bindItem(holder: ItemViewHolder, item: FamilyAdminSlot?) {
        if (null == item) {
            return
        }
        val deleteButton = holder.findView(R.id.wastor_ivDelete) as ImageView
        val avatarImageView = holder.findView(R.id.wastor_ivAvatar) as ImageView
        // Hidden on every bind so a recycled holder never keeps a stale delete button. It is shown
        // again only for type 2 with a member while showDeleteButton is set.
        setInvisible(deleteButton)
        when (item.type) {
            2 -> {
                val member = item.member
                if (null != member) {
                    ImageLoader.getInstance().load(member.avatar, avatarImageView)
                    holder.setText(R.id.wastor_tvName, member.nickName)
                    if (showDeleteButton) {
                        setVisible(deleteButton)
                    }
                }
            }
            // Type 1 and every other type show a fixed drawable and text, with the delete button
            // left hidden.
            1 -> {
                ImageLoader.getInstance().load(
                    R.drawable.wastor_family_admin_member, holder.findView(R.id.wastor_ivAvatar) as ImageView
                )
                holder.setText(R.id.wastor_tvName, ResourceUtils.getString(R.string.wastor_family_admin_no))
            }
            else -> {
                ImageLoader.getInstance().load(
                    R.drawable.wastor_family_admin_lock, holder.findView(R.id.wastor_ivAvatar) as ImageView
                )
                holder.setText(R.id.wastor_tvName, ResourceUtils.getString(R.string.wastor_family_admin_unlock))
            }
        }
        // Both views report through onChildViewClick with holder.n(), so listeners tell them apart
        // by the clicked view.
        deleteButton.setOnClickListener { v -> onChildViewClick(v, holder.n()) }
        avatarImageView.setOnClickListener { v -> onChildViewClick(v, holder.n()) }
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Every viewType inflates the same layout.
        return ViewHolderInflater.inflate(parent, "parent", parent, R.layout.wastor_item_family_admin_leader)
    }

}
