package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson type token that captures RoomList2 for reading response_data.
 */
class VipRoomListTypeToken : TypeToken<RoomList2>()
