/*
 * A RecyclerView adapter for member requests. Each row shows a user's nickname, avatar, uid and
 * request time, plus reject and accept buttons. During binding, the avatar and both buttons get an
 * ItemClickRouter tagged 0, 1 or 2. The accept and reject handlers report the user's uid to the
 * Callback, so setRoomMemberManageCallback must be called before either button can be handled.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorGiftSenderView
import com.torlarex.wpty.widgets.WastorNickLayout
import miller.MillerParty

class ItemActions : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {
    /**
     * Reports the decision on one row: accept is true from acceptClick and false from rejectClick,
     * along with that row's uid.
     */
    interface Callback {
        fun onDecision(accept: Boolean, uid: Int)
    }

    /**
     * lateinit: acceptClick or rejectClick throws UninitializedPropertyAccessException if they run
     * before setRoomMemberManageCallback.
     */
    lateinit var callback: Callback

    fun setRoomMemberManageCallback(roomMemberManageCallback: Callback) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        callback = roomMemberManageCallback
    }

    /**
     * Every view type inflates the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflateItem(parent, viewType)
    }

    fun inflateItem(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With attachToRoot false, the parent's layout params are still applied, but the
        // RecyclerView attaches the row itself.
        return ItemViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.wastor_room_member_manage_item, parent, false)
        )
    }

    /**
     * The casts assume every holder came from inflateItem and every item is an ItemModel or null;
     * anything else throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bindViewHolder(holder as ItemViewHolder, item as ItemModel?)
    }


    /**
     * A null item still binds: the nickname, avatar and uid get null, and the date is formatted
     * from 0.
     */
    fun bindViewHolder(holder: ItemViewHolder, item: ItemModel?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val nickLayout = holder.findView<View>(R.id.wastor_nick_layout) as WastorNickLayout?
        nickLayout?.setNickColor(context.resources.getColor(R.color.wastor_t1))
        // Set in dp, so the size follows screen density but not the user's font scale.
        nickLayout?.nickView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        nickLayout?.setNickText(item?.nickname)
        val senderView = holder.findView<View>(R.id.wastor_user_item_head) as WastorGiftSenderView?
        senderView?.loadAvatar(item?.avatar)
        senderView?.setOnClickListener(ItemClickRouter(this, item, 0))
        holder.setText2(
            R.id.wastor_user_uid,
            StringFormatter.format(ResourceUtils.getString(R.string.wastor_uid), item?.uid)
        )
        // the item time is in seconds
        holder.setText2(
            R.id.wastor_user_date,
            TimeFormatUtil.formatSlashDayMonthTime((item?.time ?: 0L) * 1000)
        )
        // The tags 1 and 2 let one router type tell the reject and accept buttons apart; the
        // avatar uses 0.
        holder.setOnClickListener2(R.id.wastor_ivReject, ItemClickRouter(this, item, 1))
        holder.setOnClickListener2(R.id.wastor_ivAccept, ItemClickRouter(this, item, 2))
    }

    fun openUserInfo(view: View, item: ItemModel?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item opens the details screen for uid 0.
        WastorUserInfoDetailsActivity.launcher.start(context, item?.uid ?: 0)
    }

    fun acceptClick(view: View, item: ItemModel?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The !! throws NullPointerException for a null item, so the callback never receives a
        // missing uid.
        callback.onDecision(true, item?.uid!!)
    }

    fun rejectClick(view: View, item: ItemModel?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Same as acceptClick, but reports false.
        callback.onDecision(false, item?.uid!!)
    }
}
