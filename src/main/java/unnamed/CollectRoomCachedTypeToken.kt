package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic RoomList2 type visible to Gson after erasure.
 */
class CollectRoomCachedTypeToken : TypeToken<RoomList2>()
