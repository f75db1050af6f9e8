package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic RoomProfileList type visible to Gson after erasure.
 */
class CollectRoomCachedTypeToken : TypeToken<RoomProfileList>()
