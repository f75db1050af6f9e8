package unnamed

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import miller.MillerParty

/**
 * Tells the dispatcher that a user left, passing 0 when the member or its userID is null.
 */
internal fun memberLeaveRemove(member: V2TIMGroupMemberInfo?) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  RoomEventDispatcher.getInstance().onUserLeave(member?.userID?.toInt() ?: 0)
}
