package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Concrete subclass so Gson keeps the RoomList2 type argument at runtime.
 */
class CollectRoomTypeToken : TypeToken<RoomList2>()
