/*
 * Captures WastorRoomGuider as a Gson TypeToken for adapter lookups.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class RoomGuiderListTypeToken : TypeToken<WastorRoomGuider>()
