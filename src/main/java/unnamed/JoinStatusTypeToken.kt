/*
 * Gson type token for WastorRoomVipInfo, used to obtain a matching TypeAdapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class JoinStatusTypeToken : TypeToken<WastorRoomVipInfo>()
