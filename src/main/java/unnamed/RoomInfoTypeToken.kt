/*
 * Captures RoomJoinResponse as a generic type for Gson.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class RoomInfoTypeToken : TypeToken<RoomJoinResponse>()
