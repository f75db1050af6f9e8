package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Concrete subclass so Gson keeps the RoomProfileList type argument at runtime.
 */
class CollectRoomTypeToken : TypeToken<RoomProfileList>()
