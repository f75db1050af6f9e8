package unnamed

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps RoomInfo3 as the type argument, so Gson can look up its adapter.
 */
class MyRoomTypeToken : TypeToken<RoomInfo3>()
