/*
 * Gson type token carrying the full WastorRoomVipInfo type for adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class AltVipInfoTypeToken : TypeToken<WastorRoomVipInfo>()
