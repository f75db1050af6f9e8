/*
 * Recycler adapter for room member rows. Each row shows the member's nickname with a role icon,
 * avatar, uid, membership badge, a tag for the current user, and reject and accept buttons whose
 * visibility depends on roomType and the member's role. Clicks are wrapped in
 * DispatchClickListener objects that hold this adapter and the member, and the companion's static
 * functions forward to the private handlers, which report to RoomMemberListCallback. configure()
 * must run before any click, since that callback is lateinit.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorGiftSenderView
import com.torlarex.wpty.widgets.WastorNickLayout
import miller.MillerParty

/** @noinspection all*/
class RoomMemberListAdapter : BaseRecyclerAdapter<ItemModel, ItemViewHolder>() {
  lateinit var mRoomMemberListCallback: RoomMemberListCallback
  @JvmField
  var roomType = 0

  companion object {
    @JvmStatic
    fun onUserClick(member: ItemModel?, adapter: RoomMemberListAdapter, view: View) {
      adapter.openUserDetails(member, view)
    }

    @JvmStatic
    fun dispatchMemberAction(member: ItemModel?, adapter: RoomMemberListAdapter, view: View) {
      adapter.handleMemberAction(member, view)
    }

    @JvmStatic
    fun dispatchRemove(member: ItemModel?, adapter: RoomMemberListAdapter, view: View) {
      adapter.removeMember(member, view)
    }
  }

  interface RoomMemberListCallback {
    fun onMemberAccepted(memberId: Int)
    fun onMemberRemoved(memberId: Int)
    fun onMemberRejected(memberId: Int)
  }

  override fun onCreateItem(parent: ViewGroup, viewType: Int): ItemViewHolder {
    return createMemberViewHolder(parent, viewType).also {
      MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    }
  }

  /**
   * Delegates to bindMember, then updates millerSign in the same way as the other methods.
   */
  override fun onBindItem(holder: ItemViewHolder, item: ItemModel?) {
    bindMember(holder, item).also {
      MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    }
  }

  fun configure(roomMemberListCallback: RoomMemberListCallback, roomType: Int) {
    this.mRoomMemberListCallback = roomMemberListCallback
    this.roomType = roomType.also {
      MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    }
  }

  /**
   * Role 200 reports acceptance and role 100 reports rejection. A null member or any other role
   * does nothing.
   */
  private fun handleMemberAction(member: ItemModel?, view: View) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    if (member != null && member.role == 200) {
      mRoomMemberListCallback.onMemberAccepted(member.uid)
    } else if (member != null && member.role == 100) {
      mRoomMemberListCallback.onMemberRejected(member.uid)
    }
  }

  /**
   * A null member throws here because of the non-null assertion.
   */
  private fun removeMember(member: ItemModel?, view: View) {

    mRoomMemberListCallback.onMemberRemoved(member!!.uid).also {
      MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    }
  }

  /**
   * A null member opens the details for uid 0.
   */
  private fun openUserDetails(member: ItemModel?, view: View) {

    WastorUserInfoDetailsActivity.launchUserInfo(
      context,
      member?.uid ?: 0
    ).also { MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1) }
  }

  fun bindMember(holder: ItemViewHolder, member: ItemModel?) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    var nickLayout = holder.findView<WastorNickLayout>(R.id.wastor_nick_layout)
    nickLayout?.setNickColor(context.resources.getColor(R.color.wastor_t1))

    nickLayout = holder.findView(R.id.wastor_nick_layout)
    nickLayout?.let { layout ->
      layout.getNickView()?.let { textView ->
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
      }
    }

    nickLayout = holder.findView(R.id.wastor_nick_layout)
    // Throws when member is null, since the role is asserted non-null.
    nickLayout?.showRoleIcon(member?.role!!)

    nickLayout = holder.findView(R.id.wastor_nick_layout)
    nickLayout?.setNickText(member?.nickname)

    val mGiftSenderView: WastorGiftSenderView? = holder.findView(R.id.wastor_user_item_head)

    mGiftSenderView?.loadAvatar(member?.avatar)

    // The avatar view is looked up again as a plain View so the click listener can be attached.
    val headView: View? = holder.findView(R.id.wastor_user_item_head)
    headView?.setOnClickListener(DispatchClickListener(this, member, 0))

    holder.setText2(
      R.id.wastor_user_uid,
      StringFormatter.format(
        ResourceUtils.getString(R.string.wastor_uid),
        member?.uid
      )
    )

    ImageLoader.getInstance().loadBackground(
      member?.vipInfo?.bgImg,
      holder.findView<View>(R.id.wastor_layoutMembership)
    )
    holder.setText2(R.id.wastor_layoutMembership, member?.vipInfo?.vipName)

    holder.setText2(R.id.wastor_tvDiri, ResourceUtils.getString(R.string.wastor_diri))

    // True only when this row's member is the user returned by getCurrentUid().
    val dirishow = if (member != null) member.uid == WastorApplication.Companion.getInstance().getCurrentUid() else false

    holder.setVisibility2(R.id.wastor_tvDiri, if (dirishow) View.VISIBLE else View.GONE)

    var visible = View.GONE
    // Reject is shown only for other users, when roomType is 500 or when roomType is 200 and the
    // role is 100. For example, roomType 200 with role 200 keeps it hidden.
    if (!dirishow) {
      val role = member?.role

      if (roomType == 500 || (roomType == 200 && role == 100)) {
        visible = View.VISIBLE
      }
    }
    holder.setVisibility2(R.id.wastor_ivReject, visible)
    holder.setOnClickListener2(R.id.wastor_ivReject, DispatchClickListener(this, member, 1));

    // Accept is drawn selected for members with role 100.
    holder.setSelected2(R.id.wastor_ivAccept, if (member?.role == 100) true else false)

    // Accept is shown only when roomType is 500 and the member is not the current user, so
    // roomType 200 hides it for everyone.
    visible =
      if ((member != null && member.uid == WastorApplication.Companion.getInstance().getCurrentUid()) || (roomType != 500)) View.GONE else View.VISIBLE

    holder.setVisibility2(R.id.wastor_ivAccept, visible)
    holder.setOnClickListener2(R.id.wastor_ivAccept, DispatchClickListener(member, this))
  }

  fun createMemberViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    // attachToRoot is false because the RecyclerView adds the row view itself.
    return ItemViewHolder(
      LayoutInflater.from(context).inflate(R.layout.wastor_room_member_list_item, parent, false)
    ).also {
      MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    }
  }
}
