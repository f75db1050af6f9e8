package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures RoomProfile as a concrete type for a Gson adapter lookup.
 */
class MyRoomAltTypeToken : TypeToken<RoomProfile>()
