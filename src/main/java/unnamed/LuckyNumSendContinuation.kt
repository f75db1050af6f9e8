/*
 * Reports a failed lucky-number send to RoomEventDispatcher, passing the failure code and the
 * current user, or an empty MicSlot.
 */
package unnamed

import miller.MillerParty

fun luckyNumSendContinuation(
    result: ApiResult<Map<String, Any>>,
    roomClient: RoomClient,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    RoomEventDispatcher.getInstance().onUserCode((result as ApiResult.Failure).code, roomClient.userInfoProvider?.toRoomUser() ?: MicSlot(), 0)
}
