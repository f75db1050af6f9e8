package unnamed

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps RoomProfile as the type argument, so Gson can look up its adapter.
 */
class MyRoomTypeToken : TypeToken<RoomProfile>()
