package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures RoomInfo3 as a concrete type for a Gson adapter lookup.
 */
class MyRoomAltTypeToken : TypeToken<RoomInfo3>()
