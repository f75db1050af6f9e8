package unnamed

import miller.MillerParty

suspend fun joinRoomRequest(room: RoomClient, messageId: String?) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A null messageId is logged as an empty string, tagged with the room type.
    LibraryLoader.logWithTag(messageId.orEmpty(), room.roomType.toString())
}
