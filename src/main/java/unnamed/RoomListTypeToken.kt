package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for RoomList2, the room list payload type.
 */
class RoomListTypeToken : TypeToken<RoomList2>()
