/*
 * Removes each kicked member from the client's user cache. If the session's own user is among
 * them, it clears isJoined and sends count update 510 through sendResEvent.
 */
package unnamed

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

internal fun memberKicked(client: RoomClient, members: List<V2TIMGroupMemberInfo>?) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  var selfKicked = false
  // A non-numeric userID throws and is swallowed by the empty catch, so later members in the list
  // are not processed.
  try {
    members?.forEach { info ->
      client.getUserCache().remove(info.userID?.toInt() ?: 0)
      val userId = info.userID
      if (userId != null && userId.toInt() == WastorApplication.session.userId) {
        selfKicked = true
      }
    }
  } catch (e: Exception) {
  }
  if (selfKicked) {
    client.isJoined = false
    client.sendResEvent {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      client.roomType.let { s ->
        RoomEventDispatcher.getInstance().onCountUpdate(s, 510, "")
      }
    }
  }
}
