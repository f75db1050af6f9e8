package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for RoomProfileList, the room list payload type.
 */
class RoomListTypeToken : TypeToken<RoomProfileList>()
