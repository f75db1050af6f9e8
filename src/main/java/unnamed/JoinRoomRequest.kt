package unnamed

import miller.MillerParty

suspend fun joinRoomRequest(room: RoomClient, str: String?) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A null str is logged as an empty string, tagged with the room type.
    LibraryLoader.logWithTag(str.orEmpty(), room.roomType.toString())
}
