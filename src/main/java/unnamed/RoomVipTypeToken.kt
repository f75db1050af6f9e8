/*
 * Subclassing TypeToken keeps WastorRoomVipInfo as the type argument for Gson adapters.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class RoomVipTypeToken : TypeToken<WastorRoomVipInfo>()
