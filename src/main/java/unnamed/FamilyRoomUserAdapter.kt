/*
 * Shows family-room users in a RecyclerView: the base adapter's create and bind callbacks delegate
 * to createUserHolder, which inflates the user item layout, and to bindUserItem, which loads the
 * avatar into that layout's image view. Each method first shifts MillerParty.millerSign right by
 * three, then left by one.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

internal class FamilyRoomUserAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A holder other than ItemViewHolder throws ClassCastException; a null item passes through
        // as a null RoomUser.
        bindUserItem(holder as ItemViewHolder, item as FamilyRoomResponse.FamilyRoomItem.RoomUser?)
    }

    override fun onCreateItemHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createUserHolder(viewGroup, viewType)
    }

    fun bindUserItem(holder: ItemViewHolder, userItem: FamilyRoomResponse.FamilyRoomItem.RoomUser?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null user skips loading, so the image view is left unchanged.
        if (userItem != null) {
            ImageLoader.getInstance().load(userItem.avatar,
                holder.findView<ImageView>(R.id.wastor_ivAvatar) as ImageView
            )
        }
    }

    fun createUserHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ItemViewHolder(parent, R.layout.wastor_item_family_room_user)
    }
}
