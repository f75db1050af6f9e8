package unnamed

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import miller.MillerParty

/**
 * Drops a leaving member from the user cache, using key 0 when the member or its userID is null.
 */
internal fun memberLeave(client: RoomClient, member: V2TIMGroupMemberInfo?) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  try {
    client.getUserCache().remove(member?.userID?.toInt() ?: 0)
  } catch (e: Exception) {
  }
}
