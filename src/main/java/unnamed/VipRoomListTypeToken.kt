package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson type token that captures RoomProfileList for reading response_data.
 */
class VipRoomListTypeToken : TypeToken<RoomProfileList>()
