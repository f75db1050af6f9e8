/*
 * Reports the number with code 200 for the room user, falling back to an empty MicSlot.
 */
package unnamed

import miller.MillerParty

suspend fun showLuckyNumResult(room: RoomClient, number: Int) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    RoomEventDispatcher.instance.onUserCode(200, room.userInfoProvider?.toRoomUser() ?: MicSlot(), number)
}
